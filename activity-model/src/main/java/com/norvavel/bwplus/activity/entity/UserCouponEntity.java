package com.norvavel.bwplus.activity.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

import java.util.Date;

/**
 * 用户优惠券
 */
@Data
@TableName("user_coupon")
public class UserCouponEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 主键ID
	 */
	@TableId(type = IdType.AUTO)
	private Integer id;
	/**
	 * 券号
	 */
	private String couponNumber;
	/**
	 * 优惠券ID（coupon_details）
	 */
	private Integer couponId;
	/**
	 * 用户ID
	 */
	private Integer userId;
	/**
	 * 类型 4 音效包 5 宝花券
	 */
	private Integer type;
	/**
	 * 状态 0 未使用 1 已使用
	 */
	private Integer status;
	/**
	 * 名称
	 */
	private String name;
	/**
	 * 有效时长
	 */
	private Integer effect;
	/**
	 * 有效时长单位 y m d
	 */
	private String effectUnit;
	/**
	 * 开始时间
	 */
	private Date startTime;
	/**
	 * 结束时间
	 */
	private Date endTime;
	/**
	 * 市场价
	 */
	private String marketPrice;
	/**
	 * 图片
	 */
	private String picture;
	/**
	 * 使用时间
	 */
	private Date usedTime;

}
