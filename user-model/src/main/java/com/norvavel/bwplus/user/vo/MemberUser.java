package com.norvavel.bwplus.user.vo;

import lombok.Data;

import java.util.Date;

/**
 * 会员等级信息
 */
@Data
public class MemberUser {

    //用户ID
    private Integer uid;
    //会员等级
    private String level;
    //等级失效时间
    private Date expireTime;
}
