/*
 * Row of point_type, one earning rule for an event type (1 read, 2 listen, 3 share). It gives the
 * points per event, the months of validity online and offline, and the point group whose daily cap
 * applies. valideDay and offlineValideDay count months, and the type code is a String.
 */
package com.norvavel.bwplus.resources.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * <p>
 * 积分处理规则
 * </p>
 *
 */
@Data
@TableName("point_type")
public class PointTypeEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 事件类型 1阅读 2收听 3分享
     */
    private String type;

    /**
     * 名称
     */
    private String name;

    /**
     * 每次所得点数
     */
    private Integer point;

    /**
     * 有效月数
     */
    private Integer valideDay;

    /**
     * 离线有效月数
     */
    private Integer offlineValideDay;

    /**
     * 积分组限制ID
     */
    private Integer pointGroupLimitId;

}
