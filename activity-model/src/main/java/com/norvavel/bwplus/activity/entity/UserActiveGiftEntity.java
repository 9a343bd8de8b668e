/*
 * Maps one row of user_active_gift, recording that a user claimed a gift package. It links the
 * user, the business activity and the active_gift row by integer ids and stamps the claim time.
 */
package com.norvavel.bwplus.activity.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

import java.util.Date;

/**
 * 用户已领取的活动礼包
 */
@Data
@TableName("user_active_gift")
public class UserActiveGiftEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 主键ID
	 */
	@TableId(type = IdType.AUTO)
	private Integer id;
	/**
	 * 用户ID
	 */
	private Integer userId;
	/**
	 * 活动ID
	 */
	private Integer businessActiveId;
	/**
	 * 礼包ID
	 */
	private Integer activeGiftId;
	/**
	 * 创建时间
	 */
	private Date createTime;

}
