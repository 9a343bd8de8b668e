/*
 * Maps an INAPP_NOTITY row that keeps the raw content of a store notification together with its
 * inappType. id is auto-increment, and createTime is the only timestamp.
 */
package com.norvavel.bwplus.user.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 应用内购买商店通知实体类
 */
@Data
@TableName("INAPP_NOTITY")
public class InappNotityEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@TableId(type = IdType.AUTO)
	private Integer id;
	//google/apple
	private String inappType;
	//通知内容
	private String content;
	private Date createTime;
}
