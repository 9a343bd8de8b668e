/*
 * Maps each row of the exchange_center_banner table to an object for MyBatis-Plus, with Lombok
 * generating the accessors.
 */
package com.norvavel.bwplus.activity.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

@Data
@TableName("exchange_center_banner")
public class ExchangeCenterBannerEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@TableId(type = IdType.AUTO)
	private Integer id;
	/**
	 * 顺序
	 */
	private Integer journalno;
	/**
	 * 图地址
	 */
	private String imageurl;

}
