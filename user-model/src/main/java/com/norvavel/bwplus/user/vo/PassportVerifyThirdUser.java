package com.norvavel.bwplus.user.vo;

import lombok.Data;

/**
 * 第三方登录参数
 */
@Data
public class PassportVerifyThirdUser {

    //邮箱
    private String email;
    //姓名
    private String realName;
    //第三方类型
    private String thirdType;
    //第三方ID
    private String thirdId;
    //密码(BW 会员登录)
    private String password;
    //登录ip
    private String loginIp;
}
