/*
 * Maps one row of active_list, an exchange activity that points at a single goods row by goodsId
 * and carries a start/end window and a daily participation limit. Lombok generates the accessors,
 * and the database assigns the integer id.
 */
package com.norvavel.bwplus.activity.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

import java.util.Date;

/**
 * 兑换活动列表
 */
@Data
@TableName("active_list")
public class ActiveListEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 主键ID
	 */
	@TableId(type = IdType.AUTO)
	private Integer id;
	/**
	 * 商品ID（lucky_draw_list 或 coupon_details）
	 */
	private Integer goodsId;
	/**
	 * 活动类型 LUCKY_DRAW_LIST CHAMPION CAMA_COUPON PLATINUM SOUND_COUPON
	 */
	private String type;
	/**
	 * 开始时间
	 */
	private Date startDate;
	/**
	 * 结束时间
	 */
	private Date endDate;
	/**
	 * 每日可参与次数
	 */
	private Integer frequency;

}
