package com.norvavel.bwplus.user.vo;

import lombok.Data;

/**
 * 登录参数
 */
@Data
public class LgUser {

    //邮箱
    private String username;
    //密码
    private String password;
    //登录ip
    private String loginIp;
}
