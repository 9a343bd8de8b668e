package com.norvavel.bwplus.common.core.constant.user;

/**
 * verify type
 *
 */
public interface UserVerifyType {
    // Register account  注册邮箱链接
    String REG_ACTIVATE = "reg_activate";
    // Register for third party accounts 第三方注册 用此 前端无输入密码
    String REG_THIRD_ACTIVATE = "reg_activate";
    // Logged in using token 使用token登录
    String LOGIN_TOKEN = "login_token";
    // FORGETPWD_ACTIVATE
    String FORGETPWD_ACTIVATE = "forgetpwd_activate";
    // VERIFICATION_CODE
    String VERIFICATION_CODE = "verification_code";

}
