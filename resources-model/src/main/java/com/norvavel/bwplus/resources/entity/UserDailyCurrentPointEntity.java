/*
 * Maps one row of user_daily_current_point through MyBatis-Plus and Lombok. No field carries
 * @TableId, so a row is found by conditions on its userId, pointLimitId and date columns rather
 * than by a key field.
 */
package com.norvavel.bwplus.resources.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 用户当日积分累计结果（按user_id、point_limit_id、date更新）
 * </p>
 *
 */
@Data
@TableName("user_daily_current_point")
public class UserDailyCurrentPointEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 用户ID
     */
    private Integer userId;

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
