/*
 * Builds Redis key strings by joining a fixed prefix to a caller-supplied id, e.g.
 * getLoginTokenKey("abc") returns sso:token_key:abc. Each builder checks its argument first and,
 * through Preconditions, throws IllegalArgumentException when it is missing.
 */
package com.norvavel.bwplus.common.util;

import com.google.common.base.Preconditions;

import org.apache.commons.lang3.StringUtils;

/**
 * redis key 工具类
 */
public class RedisKeyUtil {

    /**
     * 注册 激活
     * @param activeRegKey
     */
    public static String getActivateRegisterTokenKey(final String activeRegKey) {
        // isNotEmpty accepts whitespace-only ids here and in the two token keys below, whereas the
        // verification-code key uses isNotBlank and rejects them.
        Preconditions.checkArgument(StringUtils.isNotEmpty(activeRegKey), "参数不能为空");

        return "sso:active_account:" + activeRegKey;
    }

    /**
     * 密码 激活
     *
     * @param activePwdKey
     */
    public static String getActivatePasswordTokenKey(final String activePwdKey) {
        Preconditions.checkArgument(StringUtils.isNotEmpty(activePwdKey), "参数不能为空");

        return "sso:active_password:" + activePwdKey;
    }

    /**
     * 获取 token key
     *
     * @param loginKey
     */
    public static String getLoginTokenKey(final String loginKey) {
        Preconditions.checkArgument(StringUtils.isNotEmpty(loginKey), "参数不能为空");

        return "sso:token_key:" + loginKey;
    }

    /**
     * 三方登录
     * @param userId
     */
    public static String getThirdLoginKey(final Integer userId) {
        Preconditions.checkArgument(userId != null, "参数不能为空");

        return "third_login:"+userId;
    }
    /**
     * 登录验证码
     * @param mobile
     */
    public static String getVerificationCodeKey(final String mobile) {
        Preconditions.checkArgument(StringUtils.isNotBlank(mobile), "参数不能为空");

        return "1_"+mobile;
    }

    /**
     * The private constructor leaves only the static builders usable.
     */
    private RedisKeyUtil() {
    }
}
