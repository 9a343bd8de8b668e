/*
 * Maps a CLIENT_ERROR_MESSAGE row holding one reported client error with its user, device,
 * platform and version. id comes from the database's auto-increment, so it stays unset until
 * insert.
 */
package com.norvavel.bwplus.user.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 客户端错误信息实体类
 */
@Data
@TableName("CLIENT_ERROR_MESSAGE")
public class ClientErrorMessageEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@TableId(type = IdType.AUTO)
	private Integer id;
	//用户ID
	private Integer userId;
	//设备ID
	private String deviceId;
	//平台
	private String platform;
	//版本
	private String version;
	//错误信息
	private String message;
	private Date createTime;
}
