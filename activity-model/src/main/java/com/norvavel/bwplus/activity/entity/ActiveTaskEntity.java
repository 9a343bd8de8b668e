/*
 * Maps one row of active_task, a task with display text, icon and jump link whose integer type
 * selects how it is completed. ActiveTaskVo extends it with a user's completion state; the
 * database assigns the id.
 */
package com.norvavel.bwplus.activity.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

import java.util.Date;

/**
 * 活动任务
 */
@Data
@TableName("active_task")
public class ActiveTaskEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 主键ID
	 */
	@TableId(type = IdType.AUTO)
	private Integer id;
	/**
	 * 任务名称
	 */
	private String name;
	/**
	 * 任务描述
	 */
	private String description;
	/**
	 * 任务类型 1 自动完成 2 绑定手机 3 不可手动完成 4 完成送抽奖券
	 */
	private Integer type;
	/**
	 * 图标
	 */
	private String icon;
	/**
	 * 跳转链接
	 */
	private String skipLink;
	/**
	 * 创建时间
	 */
	private Date createTime;

}
