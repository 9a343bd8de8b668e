/*
 * Maps one row of tom_personalized_config, the pinned-slot setup for a type, weekday and user
 * type, with a database-generated id. The week numbering matches java.util.Calendar's DAY_OF_WEEK
 * constants. Unlike the article entities, type and userType are Integers here, so comparisons with
 * them need a conversion.
 */
package com.norvavel.bwplus.resources.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * <p>
 * 个性化置顶配置
 * </p>
 *
 */
@Data
@TableName("tom_personalized_config")
public class TomPersonalizedConfigEntity implements Serializable {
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
     * 星期 1周日..7周六
     */
    private Integer week;

    /**
     * 用户类型 1普通 2钻石
     */
    private Integer userType;

    /**
     * 置顶配置，free/paid/select以#连接
     */
    private String config;

}
