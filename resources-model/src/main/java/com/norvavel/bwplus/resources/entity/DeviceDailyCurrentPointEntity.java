/*
 * Row of device_daily_current_point tracking, for a device, a point-group limit and a date, how
 * many points the device can still earn that day. maxPoint is the remaining allowance, not the
 * full daily cap, which PointGroupLimitEntity holds. The id is database-generated.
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
 * 设备当日积分累计结果
 * </p>
 *
 */
@Data
@TableName("device_daily_current_point")
public class DeviceDailyCurrentPointEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 设备ID
     */
    private String deviceId;

    /**
     * 积分组限制ID
     */
    private Integer pointLimitId;

    /**
     * 日期
     */
    private Date date;

    /**
     * 当日剩余可得点数
     */
    private Integer maxPoint;

    /**
     * 更新时间
     */
    private Date updateDate;

}
