/*
 * Maps one row of the actvie_task_user table through MyBatis-Plus, tracking a user's progress on
 * one task of an activity; the database assigns the auto-increment id, and Lombok generates
 * accessors, equals, hashCode and toString.
 */
package com.norvavel.bwplus.activity.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户活动任务记录
 */
@Data
@TableName("actvie_task_user")
public class ActvieTaskUserEntity implements Serializable {
	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键ID
	 */
	@TableId(type = IdType.AUTO)
	private Integer id;
	/**
	 * 活动关联任务主键
	 */
	private Integer activeTaskId;
	/**
	 * 用户主键Id
	 */
	private Integer userId;
	/**
	 * 活动主键ID
	 */
	private Integer businessActiveId;
	/**
	 * 完成标识 0 未开始 1 进行中 2 已完成
	 */
	private Integer finishFlag;
	/**
	 * 创建时间
	 */
	private Date createTime;
	/**
	 * 用户当前是第几个点击申请的
	 */
	private Integer orderid;

}
