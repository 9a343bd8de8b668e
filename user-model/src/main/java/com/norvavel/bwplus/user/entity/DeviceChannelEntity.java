/*
 * Maps a DEVICE_CHANNEL row linking a device and a user to the utm source, medium, campaign and
 * url recorded for it. id is auto-increment, and state holds the numeric codes listed above it.
 */
package com.norvavel.bwplus.user.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 设备来源途径实体类
 */
@Data
@TableName("DEVICE_CHANNEL")
public class DeviceChannelEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@TableId(type = IdType.AUTO)
	private Integer id;
	//设备ID
	private String deviceId;
	//用户ID
	private Integer userId;
	private String utmSource;
	private String utmMedium;
	private String utmCampaign;
	private String utmUrl;
	//0:匿名设备 1:用户 2:fdl
	private Integer state;
	private Date createTime;
	private Date updateTime;
}
