/*
 * Maps one row of user_operate_record, a single point-earning event, with a database-generated id.
 * Its type, userId, deviceId and articleUrl columns have the same roles as the action, uid,
 * device_id and url fields of PointVo. actionDate is kept apart from createDate and updateDate, so
 * the event time and the write times can differ.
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
 * 用户操作记录
 * </p>
 *
 */
@Data
@TableName("user_operate_record")
public class UserOperateRecordEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 浏览用户ID
     */
    private Integer browseUserId;

    /**
     * 分享用户ID
     */
    private Integer userId;

    /**
     * 设备ID
     */
    private String deviceId;

    /**
     * 文章链接
     */
    private String articleUrl;

    /**
     * 事件类型
     */
    private String type;

    /**
     * 所得点数
     */
    private Integer point;

    /**
     * 操作时间
     */
    private Date actionDate;

    /**
     * 创建时间
     */
    private Date createDate;

    /**
     * 更新时间
     */
    private Date updateDate;

}
