/*
 * Maps a DEVICE_INFO row of per-device platform, model, system version, push token and channel.
 * The key is the caller-supplied deviceId string, so it must be set before insert.
 */
package com.norvavel.bwplus.user.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 设备信息实体类
 */
@Data
@TableName("DEVICE_INFO")
public class DeviceInfoEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	//设备ID
	@TableId(type = IdType.INPUT)
	private String deviceId;
	//平台
	private String platform;
	//机型
	private String phoneModel;
	//系统版本
	private String systemVersion;
	//推送token
	private String pushToken;
	//渠道
	private String channel;
	private Date createTime;
	private Date updateTime;
}
