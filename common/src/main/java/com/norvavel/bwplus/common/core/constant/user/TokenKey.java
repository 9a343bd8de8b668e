package com.norvavel.bwplus.common.core.constant.user;

/**
 * Token
 *
 */
public class TokenKey {
    // expire time
    public static final int TIME = 60 * 60 * 24 * 30;
}
