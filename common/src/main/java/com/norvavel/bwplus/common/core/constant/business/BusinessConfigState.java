/*
 * Holds the string keys for business settings: one for the third-party forgotten-password message
 * and four for in-app purchase settings.
 */
package com.norvavel.bwplus.common.core.constant.business;

public interface BusinessConfigState {
    /**
     * 第三方登陸忘記密碼，闡述描述信息key
     */
    String THIRD_LOGIN_FORGET_PASSWORD = "thirdLoginForgetPassword";

    /**
     * 內購配置信息
     */
    String INAPP_PRODUCT = "inappProduct";

    /**
     * 內購配置信息
     */
    String INAPP_PARENT_TITLE = "inapPparentTitle";

    /**
     * 內購配置信息
     */
    String INAPP_SUB_TITLE = "inappSubTitle";

    /**
     * 內購配置信息
     */
    String INAPP_NOTE = "inappNote";


}
