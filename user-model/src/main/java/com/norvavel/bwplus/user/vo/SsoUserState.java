/*
 * Integer state codes 0 to 3 for a user account; interface fields are implicitly final constants.
 */
package com.norvavel.bwplus.user.vo;

public interface SsoUserState {

    public static Integer USER_NOT_ACTIVATE = 0;

    public static Integer USER_ACTIVATE = 1;

    public static Integer USER_FORGET_PASSWORD = 2;

    public static Integer THIRD_USER_NOT_ACTIVATE = 3;
}
