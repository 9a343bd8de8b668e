/*
 * Maps one row of the active_gift table through MyBatis-Plus, with a database-assigned integer id
 * and Lombok-generated accessors. giftsId packs several gift references into a single
 * query-string-style text column instead of a join table.
 */
package com.norvavel.bwplus.activity.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

import java.util.Date;

/**
 * 活动礼包
 */
@Data
@TableName("active_gift")
public class ActiveGiftEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 主键ID
	 */
	@TableId(type = IdType.AUTO)
	private Integer id;
	/**
	 * 礼包名称
	 */
	private String name;
	/**
	 * 礼品 active_id=1&active_id=2&vip_read_card_id=3
	 */
	private String giftsId;
	/**
	 * 创建时间
	 */
	private Date createTime;

}
