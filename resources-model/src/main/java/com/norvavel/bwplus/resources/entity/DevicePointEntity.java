/*
 * Row of device_point holding one device's point balance: valid points, points expiring this week,
 * and create and update times. The device id itself is the key and is set by the caller before
 * insert, so each device has at most one row.
 */
package com.norvavel.bwplus.resources.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 设备积分
 * </p>
 *
 */
@Data
@TableName("device_point")
public class DevicePointEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 设备ID
     */
    @TableId(type = IdType.INPUT)
    private String deviceId;

    /**
     * 有效点数
     */
    private Integer validPoint;

    /**
     * 本周过期点数
     */
    private Integer weekExpirePoint;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新时间
     */
    private Date updateTime;

}
