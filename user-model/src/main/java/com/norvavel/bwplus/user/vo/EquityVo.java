package com.norvavel.bwplus.user.vo;

import lombok.Data;

import java.util.Date;

/**
 * 用户权益
 */
@Data
public class EquityVo {
    /**
     * 权益名称
     */
    private String equityName;
    /**
     * 状态 0无效 1有效
     */
    private String state;
    /**
     * 过期时间
     */
    private Date expireTime;
}
