/*
 * Maps one row of user_point, the balance of a single user. IdType.INPUT means the caller must set
 * userId before an insert, since the database does not generate it. The purchase test seeds 50
 * valid and 30 expiring points, buys a 10-point article and expects 40 back, so the price comes
 * out of validPoint.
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
 * 用户积分
 * </p>
 *
 */
@Data
@TableName("user_point")
public class UserPointEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 用户ID
     */
    @TableId(type = IdType.INPUT)
    private Integer userId;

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
