package com.norvavel.bwplus.activity.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

import java.util.Date;

/**
 * 优惠券详情
 */
@Data
@TableName("coupon_details")
public class CouponDetailsEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 主键ID
	 */
	@TableId(type = IdType.AUTO)
	private Integer id;
	/**
	 * 类型 2 文字模板 3 黄金 4 音效包 5 宝花券
	 */
	private Integer type;
	/**
	 * 商品名称
	 */
	private String productname;
	/**
	 * 商品详情（{password} {link}）
	 */
	private String goodsDetails;
	/**
	 * 使用说明
	 */
	private String instructions;
	/**
	 * 图片
	 */
	private String picture;
	/**
	 * 市场价
	 */
	private String marketPrice;
	/**
	 * 有效时长
	 */
	private Integer effect;
	/**
	 * 有效时长单位 y m d
	 */
	private String effectUnit;
	/**
	 * 开始日期
	 */
	private Date startDate;
	/**
	 * 结束日期
	 */
	private Date endDate;
	/**
	 * 已发放数量
	 */
	private Integer issued;
	/**
	 * 限量 0 不限
	 */
	private Integer limitNumber;

}
