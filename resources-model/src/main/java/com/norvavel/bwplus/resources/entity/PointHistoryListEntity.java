/*
 * Row of point_history_list, one point gain or spend for a user or device; userId is 0 for offline
 * rows. Spends use type -1, or -3 for activity spends, with a negative point, and useablePoint is
 * the balance after the row: from 50, a spend of 20 stores -20 and 30. actualValidDate is the
 * Sunday of validDay's week, in the form DateUtils.getSundayOfThisWeek returns.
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
 * 用户积分获取记录
 * </p>
 *
 */
@Data
@TableName("point_history_list")
public class PointHistoryListEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 用户ID，离线为0
     */
    private Integer userId;

    /**
     * 设备ID
     */
    private String deviceId;

    /**
     * 类型（积分类型，-1消费，-3活动消费）
     */
    private Integer type;

    /**
     * 点数，消费为负数
     */
    private Integer point;

    /**
     * 本次后可用点数
     */
    private Integer useablePoint;

    /**
     * 文章链接
     */
    private String articleUrl;

    /**
     * 描述
     */
    private String description;

    /**
     * 创建时间
     */
    private Date createDate;

    /**
     * 有效期
     */
    private Date validDay;

    /**
     * 实际有效期（有效期所在周的周日）
     */
    private Date actualValidDate;

    /**
     * 离线延长月数
     */
    private Integer extendedDays;

}
