/*
 * Row of tester_list, a whitelist of user ids for launch testing, with the time each was added.
 * The user id is the key and is supplied by the caller, so a user appears at most once.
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
 * 帐号白名单（上线测试）
 * </p>
 *
 */
@Data
@TableName("tester_list")
public class TesterListEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 用户ID
     */
    @TableId(type = IdType.INPUT)
    private Integer userId;

    /**
     * 创建时间
     */
    private Date createTime;

}
