/*
 * Checks mobile numbers against one fixed pattern; null returns false instead of throwing.
 */
package com.norvavel.bwplus.common.core.utils;

import java.util.regex.Pattern;

public class RegexUtil {

    /**
     * Anchored to exactly ten digits beginning 09, so 0912345678 matches and 912345678 does not.
     */
    private static final Pattern TAIWAN_MOBILE = Pattern.compile("^09\\d{8}$");

    private RegexUtil() {}

    /**
     * 台湾手机号（09 开头 10 位）
     */
    public static boolean isTaiwanMobileExact(String mobile) {
        return mobile != null && TAIWAN_MOBILE.matcher(mobile).matches();
    }
}
