package com.norvavel.bwplus.user.vo;

import lombok.Data;

/**
 * 登录结果
 */
@Data
public class LgResult {

    //用户ID
    private Integer userId;
    //token
    private String token;
    //会员等级
    private String level;
}
