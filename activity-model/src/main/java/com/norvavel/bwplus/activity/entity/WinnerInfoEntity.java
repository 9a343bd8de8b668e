/*
 * Maps one row of winner_info, the delivery details a prize winner submits for an active_list
 * activity: recipient, phone, address and postal code. It also holds creation and update times,
 * and the database assigns the id.
 */
package com.norvavel.bwplus.activity.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

import java.util.Date;

/**
 * 中奖人领奖信息
 */
@Data
@TableName("winner_info")
public class WinnerInfoEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 主键ID
	 */
	@TableId(type = IdType.AUTO)
	private Integer id;
	/**
	 * 用户ID
	 */
	private Integer userId;
	/**
	 * 活动ID（active_list）
	 */
	private Integer activeId;
	/**
	 * 收件人
	 */
	private String name;
	/**
	 * 手机
	 */
	private String phone;
	/**
	 * 地址
	 */
	private String address;
	/**
	 * 邮编
	 */
	private String postalCode;
	/**
	 * 创建时间
	 */
	private Date createTime;
	/**
	 * 更新时间
	 */
	private Date updateTime;

}
