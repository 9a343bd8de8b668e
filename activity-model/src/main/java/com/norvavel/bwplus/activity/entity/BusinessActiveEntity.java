package com.norvavel.bwplus.activity.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 活动主表
 */
@Data
@TableName("business_active")
public class BusinessActiveEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 活动主键ID
	 */
	@TableId(type = IdType.AUTO)
	private Integer id;
	/**
	 * 任务ID
	 */
	private String tasks;
	/**
	 * 活动名称
	 */
	private String name;
	/**
	 * 副标题
	 */
	private String subtitle;
	/**
	 * 活动详情
	 */
	private String detail;
	/**
	 * '活动状态 0 未激活 1 进行中 2已结束'
	 */
	private Integer status;
	/**
	 * 礼品ID
	 */
	private String giftsId;
	/**
	 * logo
	 */
	private String logo;
	/**
	 * banner
	 */
	private String banner;
	/**
	 * 开始日期
	 */
	private Date startTime;
	/**
	 * 结束日期
	 */
	private Date endTime;
	/**
	 * 创建时间
	 */
	private Date cretaeTime;
	/**
	 * 是否展示 0 否 1是
	 */
	private Integer showthat;
	/**
	 * ios版本 0 全部
	 */
	private String iosVersion;
	/**
	 * android版本：0 全部
	 */
	private String androidsVersion;
	/**
	 *  领取文案标题
	 */
	private String finishName;
	/**
	 * 领取文案内容
	 */
	private String finishInfo;
	/**
	 * 领取文案按钮
	 */
	private String finishButton;
	/**
	 * 弹框标题
	 */
	private String scheduleTitle;
	/**
	 * 领取类型 1 页面 2 接口
	 */
	private String finishJumpType;
	/**
	 * 奖品标题
	 */
	private String finishPrizeName;

}
