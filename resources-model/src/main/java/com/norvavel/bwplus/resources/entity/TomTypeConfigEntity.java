/*
 * Maps one row of tom_type_config, with a database-generated id. Its fields match
 * TomPersonalizedConfigEntity one for one, but it is stored in a separate table and pairs with the
 * tom_type_article rows.
 */
package com.norvavel.bwplus.resources.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * <p>
 * 分类置顶配置
 * </p>
 *
 */
@Data
@TableName("tom_type_config")
public class TomTypeConfigEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 类型
     */
    private Integer type;

    /**
     * 星期
     */
    private Integer week;

    /**
     * 用户类型
     */
    private Integer userType;

    /**
     * 配置
     */
    private String config;

}
