/*
 * Holds the string names used to look up business configuration entries.
 */
package com.norvavel.bwplus.common.core.constant.business;

/**
 * 业务配置名称
 *
 */
public interface BusinessConfigName {
    /**活跃用户获奖管理员通知配置*/
    String ACTIVE_WINNER_ADMIN_NOTIFY_CONFIG = "activeWinnerAdminNotify";

    /**活跃用户获奖抽奖有效时间设置*/
    String ACTIVE_WINNER_VALIDITY_CONFIG = "activeWinnerValidity";

    /**
     * Stored as the literal name primeExpireTime, used as a lookup name like the others.
     */
    String PRIME_EXPIRE_TIME = "primeExpireTime";

    /**TX KEY配置*/
    String TX_KEY = "txKey";

    /**TX IV配置*/
    String TX_IV = "txIv";
}
