/*
 * Maps one row of BWP_PASSPORT_USER_INFO through MyBatis-Plus, with Lombok generating accessors,
 * equals and hashCode. userId is the key and is supplied by the caller, so it must be set before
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
 * 用户信息实体类
 */
@Data
@TableName("BWP_PASSPORT_USER_INFO")
public class BwpPassportUserInfoEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	//用户ID
	@TableId(type = IdType.INPUT)
	private Integer userId;
	//昵称
	private String nickName;
	//头像
	private String avatar;
	private Date createTime;
	private Date updateTime;
}
