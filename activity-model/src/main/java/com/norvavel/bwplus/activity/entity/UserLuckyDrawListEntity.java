package com.norvavel.bwplus.activity.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

import java.util.Date;

/**
 * 用户抽奖券/票券记录
 */
@Data
@TableName("user_lucky_draw_list")
public class UserLuckyDrawListEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 主键ID
	 */
	@TableId(type = IdType.AUTO)
	private Integer id;
	/**
	 * 用户ID
	 */
	private Integer uid;
	/**
	 * 票号：type 0 抽奖券号，type 1 优惠券模板ID，type 2 用户优惠券号
	 */
	private String ticketNumber;
	/**
	 * 是否使用 0 未使用 1 已使用
	 */
	private Integer whetherUse;
	/**
	 * 类型 0 抽奖 1 优惠券 2 口令兑换券
	 */
	private Integer type;
	/**
	 * 状态 0 已参与 2 中奖
	 */
	private Integer status;
	/**
	 * 兑换活动ID（active_list）
	 */
	private Integer redeemActiveId;
	/**
	 * 创建时间
	 */
	private Date createTime;
	/**
	 * 使用时间
	 */
	private Date usedTime;
	/**
	 * 手机号
	 */
	private String phone;
	/**
	 * 兑换密码
	 */
	private String password;
	/**
	 * 兑换链接
	 */
	private String link;

}
