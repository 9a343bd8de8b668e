/*
 * Maps a MEMBER_CHANGE_RECORD row for one level change, with the level's start and end dates and a
 * serial number. The user id field is named uid here rather than userId, and id is auto-increment.
 */
package com.norvavel.bwplus.user.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 会员等级变更记录实体类
 */
@Data
@TableName("MEMBER_CHANGE_RECORD")
public class MemberChangeRecordEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@TableId(type = IdType.AUTO)
	private Integer id;
	//用户ID
	private Integer uid;
	//会员等级
	private String level;
	//等级生效时间
	private Date levelStartDate;
	//等级失效时间
	private Date levelEndDate;
	//流水号(门票码)
	private String serialNumber;
	//标题
	private String title;
	//描述
	private String description;
	private Date createTime;
}
