/*
 * Maps one USER_PRIVACY_RECORD row, noting that a user or a device accepted the privacy terms. The
 * service's record method inserts it as received.
 */
package com.norvavel.bwplus.user.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户隐私同意记录实体类
 */
@Data
@TableName("USER_PRIVACY_RECORD")
public class UserPrivacyRecordEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@TableId(type = IdType.AUTO)
	private Integer id;
	//用户ID
	private String userId;
	//设备ID
	private String deviceId;
	private Date createTime;
}
