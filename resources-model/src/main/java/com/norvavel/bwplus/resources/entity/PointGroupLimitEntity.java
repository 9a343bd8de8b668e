/*
 * Row of point_group_limit naming a group and the most points that may be earned in it per day.
 * PointTypeEntity.pointGroupLimitId and DeviceDailyCurrentPointEntity.pointLimitId refer to these
 * ids.
 */
package com.norvavel.bwplus.resources.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * <p>
 * 积分组每日上限
 * </p>
 *
 */
@Data
@TableName("point_group_limit")
public class PointGroupLimitEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 组名
     */
    private String name;

    /**
     * 每日最多可得点数
     */
    private Integer maxPoint;

}
