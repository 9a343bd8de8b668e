/*
 * Row of offine_point_log recording one piece of offline-data processing: the user, device,
 * third-party device, points and the id of the point history record involved. pointHistoryListId
 * refers to a PointHistoryListEntity row. The id is database-generated.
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
 * 离线数据处理日志
 * </p>
 *
 */
@Data
@TableName("offine_point_log")
public class OffinePointLogEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 用户ID
     */
    private Integer userId;

    /**
     * 设备ID
     */
    private String deviceId;

    /**
     * 第三方设备ID
     */
    private String thirdDeviceId;

    /**
     * 点数
     */
    private Integer point;

    /**
     * 点数记录ID
     */
    private Integer pointHistoryListId;

    /**
     * 创建时间
     */
    private Date createTime;

}
