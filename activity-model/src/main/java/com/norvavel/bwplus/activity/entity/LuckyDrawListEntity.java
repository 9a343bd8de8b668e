/*
 * Maps one row of lucky_draw_list, a goods item with a per-entry point cost, winner quota and draw
 * time. clickTimes and redeemTimes are counters that ExchangeServiceImpl.activeDetail and
 * UserLuckyDrawListServiceImpl.lottery raise with in-database increments. The lottery service
 * rejects entries unless status is 1.
 */
package com.norvavel.bwplus.activity.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

import java.util.Date;

/**
 * 抽奖商品
 */
@Data
@TableName("lucky_draw_list")
public class LuckyDrawListEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 主键ID
	 */
	@TableId(type = IdType.AUTO)
	private Integer id;
	/**
	 * 商品名称
	 */
	private String name;
	/**
	 * 商品图片
	 */
	private String logo;
	/**
	 * 商品描述
	 */
	private String description;
	/**
	 * 商品价格
	 */
	private Integer price;
	/**
	 * 每次抽奖所需积分
	 */
	private Integer point;
	/**
	 * 中奖名额
	 */
	private Integer luckyDrawCount;
	/**
	 * 开奖时间
	 */
	private Date luckyDrawDate;
	/**
	 * 创建时间
	 */
	private Date createDate;
	/**
	 * 点击次数
	 */
	private Integer clickTimes;
	/**
	 * 兑换次数
	 */
	private Integer redeemTimes;
	/**
	 * 状态 1 进行中
	 */
	private Integer status;

}
