/*
 * Maps a PASSPORT_VERIFY_USER_TOKEN row that ties a login token to a user and a device, with
 * endTime as its expiry.
 */
package com.norvavel.bwplus.user.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户登录token实体类
 */
@Data
@TableName("PASSPORT_VERIFY_USER_TOKEN")
public class PassportVerifyUserTokenEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The database assigns this key on insert.
	 */
	@TableId(type = IdType.AUTO)
	private Integer id;
	//用户ID
	private Integer userId;
	//token
	private String token;
	//设备ID
	private String deviceId;
	private Date createTime;
	//失效时间
	private Date endTime;
}
