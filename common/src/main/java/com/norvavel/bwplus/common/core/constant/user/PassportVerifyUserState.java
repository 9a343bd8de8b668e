/*
 * Integer codes for a user's verification state, sex and registration source. State codes run from
 * -1 for a locked user up to a separate unchecked state for third-party users.
 */
package com.norvavel.bwplus.common.core.constant.user;

public class PassportVerifyUserState {
    public static final Integer USER_LOCK = -1;
    public static final Integer USER_NOT_CHECKED = 0;
    public static final Integer CHECKED_MAIL_NO_PHONE = 1;
    public static final Integer CHECKED_PHONE_NO_MAIL = 2;
    public static final Integer CHECKED_PHONE_AND_MAIL = 3;
    public static final Integer THIRD_USER_NOT_CHECKED = 4;

    /**
     * Sex codes reuse the values 0 to 2 from the state codes, so a bare number means nothing
     * without knowing its field.
     */
    public static final Integer SEX_UNKNOWN = 0;
    public static final Integer SEX_MALE = 1;
    public static final Integer SEX_FEMALE = 2;

//    0- 自定義註冊
//    2- Google登入
//    3- Facebook登入
    public static final Integer CUSTOM_REGIST = 0;
    public static final Integer GOOGLE_REGIST = 2;
    public static final Integer FACEBOOK_REGIST = 3;
}
