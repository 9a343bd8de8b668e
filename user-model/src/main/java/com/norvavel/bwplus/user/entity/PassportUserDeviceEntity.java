/*
 * Maps one row of PASSPORT_USER_DEVICE, which pairs a user with a device. On each login with a
 * device, doLogin writes or refreshes the row for that pair, marks it bound and sets bindTime.
 */
package com.norvavel.bwplus.user.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户设备绑定表实体类
 */
@Data
@TableName("PASSPORT_USER_DEVICE")
public class PassportUserDeviceEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The database generates the key on insert. bindDevice decides between insert and update by
	 * whether this id is null.
	 */
	@TableId(type = IdType.AUTO)
	private Integer id;
	//用户ID
	private Integer userId;
	//设备ID
	private String deviceId;
	//绑定状态 1:绑定 0:解绑
	private Integer status;
	//绑定时间
	private Date bindTime;
}
