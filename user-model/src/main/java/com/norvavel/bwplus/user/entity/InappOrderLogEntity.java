/*
 * Maps an INAPP_ORDER_LOG row that keeps the raw verification content returned for a store
 * orderId, with its user and inappType. id is auto-increment, and createTime is the only
 * timestamp.
 */
package com.norvavel.bwplus.user.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 应用内购买验证日志实体类
 */
@Data
@TableName("INAPP_ORDER_LOG")
public class InappOrderLogEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	@TableId(type = IdType.AUTO)
	private Integer id;
	//用户ID
	private Integer userId;
	//商店订单号
	private String orderId;
	//google/apple
	private String inappType;
	//验证返回内容
	private String content;
	private Date createTime;
}
