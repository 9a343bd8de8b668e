/*
 * Maps one row of user_active, linking a participant to an activity. userId is a String, unlike
 * the Integer ids elsewhere, so it can also hold a device id.
 */
package com.norvavel.bwplus.activity.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * 用户参与的活动
 */
@Data
@TableName("user_active")
public class UserActiveEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 主键ID
	 */
	@TableId(type = IdType.AUTO)
	private Integer id;
	/**
	 * 用户ID或设备ID
	 */
	private String userId;
	/**
	 * 活动ID（business_active）
	 */
	private Integer activeId;

}
