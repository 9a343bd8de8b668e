package com.norvavel.bwplus.common.core.constant.user;

/**
 * 登录返回的data中 json的key
 *
 */
public interface LoginKey {
    // token
    String JDATAKEY_TOKEN = "Token";
    // email
    String JDATAKEY_EMAIL = "Email";
    // mobile
    String JDATAKEY_MOBILE = "Mobile";
}
