package com.norvavel.bwplus.user.service;

import com.norvavel.bwplus.user.vo.EquityVo;

/**
 * Equity values are always passed as a String.
 */
public interface EquityService {

    /**
     * 通过用户id查询听音等级权限
     *
     * @param userId
     * @return
     */
    EquityVo getSoundEquity(Integer userId);

    /**
     * 更新用户的听音等级权限
     *
     * @param userId      用户id
     * @param effect      时长
     * @param effectUnit  时长单位
     */
    void updateSoundEquity(Integer userId, Integer effect, String effectUnit);
}
