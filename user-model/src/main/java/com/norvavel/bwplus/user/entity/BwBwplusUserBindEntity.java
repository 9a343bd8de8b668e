/*
 * Maps one row of BW_BWPLUS_USER_BIND per user, keyed by userId through MyBatis-Plus, holding the
 * BW card, level, status and current level period; Lombok generates the accessors.
 */
package com.norvavel.bwplus.user.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * BW会员等级用户绑定表实体类
 */
@Data
@TableName("BW_BWPLUS_USER_BIND")
public class BwBwplusUserBindEntity implements Serializable {
	/**
	 * Fixed so serialized copies still load after the class is recompiled.
	 */
	private static final long serialVersionUID = 1L;

	//用户ID
	@TableId
	private Integer userId;
	//BW 会员卡号
	private String bwUserId;
	//BW 会员等级
	private Integer bwMemeberLevel;
	//绑定时间
	private Date bingtime;
	//账户等级状态
	private Integer status;
	//等级当前阶段生效时间
	private Date levelStartDate;
	//等级阶段失效时间
	private Date levelEndDate;

}
