/*
 * Maps one row of user_address, a member's delivery address with recipient, phone, postal code and
 * timestamps. isDefault and deleted are integer 0/1 flags stored in the row, and the database
 * assigns the id.
 */
package com.norvavel.bwplus.activity.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

import java.util.Date;

/**
 * 會員中心用戶地址
 */
@Data
@TableName("user_address")
public class UserAddressEntity implements Serializable {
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
	 * 收件人
	 */
	private String name;
	/**
	 * 电话
	 */
	private String tel;
	/**
	 * 地址
	 */
	private String addressDetail;
	/**
	 * 邮编
	 */
	private String postalCode;
	/**
	 * 是否默认 0 否 1 是
	 */
	private Integer isDefault;
	/**
	 * 是否删除 0 否 1 是
	 */
	private Integer deleted;
	/**
	 * 添加时间
	 */
	private Date addTime;
	/**
	 * 更新时间
	 */
	private Date updateTime;

}
