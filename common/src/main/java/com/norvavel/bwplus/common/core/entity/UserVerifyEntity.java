/*
 * Maps rows of user_verify, with an auto-increment id, user id, device id, a type string, fields k
 * and v, and create, update and end dates; Lombok's @Data supplies the accessors.
 */
package com.norvavel.bwplus.common.core.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.util.Date;

import lombok.Data;

/**
 * 用户验证（登录token、激活、找回密码、验证码）
 */
@Data
@TableName("user_verify")
public class UserVerifyEntity {

    @TableId(type = IdType.AUTO)
    private Integer id;

    private Integer userId;

    private String k;

    private String v;

    private String deviceId;

    private String type;

    private Date createTime;

    private Date updateTime;

    private Date endTime;
}
