/*
 * Single-letter codes that getTimeValidity matches against a config row's business type to pick
 * days, months or years.
 */
package com.norvavel.bwplus.common.core.constant.user;

public interface TimeUnit {
    /**
     * 天
     */
    public static final String DAY = "d";
    /**
     * 月
     */
    public static final String MONTH = "m";
    /**
     * 年
     */
    public static final String YEAR = "y";
}
