/*
 * Maps an INAPP_ORDER row for a store purchase. It links a user and a device to the store's
 * orderId, package, product and purchase token, with purchase and expiry times and a numeric
 * state. id is auto-increment.
 */
package com.norvavel.bwplus.user.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 应用内购买订单实体类
 */
@Data
@TableName("INAPP_ORDER")
public class InappOrderEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@TableId(type = IdType.AUTO)
	private Integer id;
	//用户ID
	private Integer userId;
	//设备ID
	private String deviceId;
	//商店订单号
	private String orderId;
	private String packageName;
	private String productId;
	private String purchaseToken;
	//google/apple
	private String inappType;
	//购买时间
	private Date purchaseTime;
	//失效时间
	private Date expiryTime;
	//状态
	private Integer state;
	private Date createTime;
	private Date updateTime;
}
