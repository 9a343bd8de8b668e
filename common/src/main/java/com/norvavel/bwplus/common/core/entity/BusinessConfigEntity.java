/*
 * Maps rows of business_config, with an auto-increment id and string columns for name, type and
 * value; Lombok's @Data generates the accessors.
 */
package com.norvavel.bwplus.common.core.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

/**
 * 业务配置（名称、类型、值）
 */
@Data
@TableName("business_config")
public class BusinessConfigEntity {

    @TableId(type = IdType.AUTO)
    private Integer id;

    private String businessName;

    private String businessType;

    private String businessValue;
}
