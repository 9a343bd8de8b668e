/*
 * Maps one row of advertising_list, a home-page banner with picture, type and jump link plus a
 * startTime/endTime window. Lombok generates the accessors, and the database assigns the integer
 * id.
 */
package com.norvavel.bwplus.activity.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

import java.util.Date;

/**
 * 首页广告
 */
@Data
@TableName("advertising_list")
public class AdvertisingListEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 主键ID
	 */
	@TableId(type = IdType.AUTO)
	private Integer id;
	/**
	 * 图片
	 */
	private String picture;
	/**
	 * 类型
	 */
	private String type;
	/**
	 * 跳转链接
	 */
	private String skipLink;
	/**
	 * 开始时间
	 */
	private Date startTime;
	/**
	 * 结束时间
	 */
	private Date endTime;

}
