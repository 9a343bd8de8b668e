/*
 * Holds constants for cookie handling.
 */
package com.norvavel.bwplus.common.core.constant.cookie;

/**
 * cookie键
 *
 */
public interface CookieKey {

    /**
     * Equals 2147483647, the largest int value.
     */
    int TIME = Integer.MAX_VALUE;
}
