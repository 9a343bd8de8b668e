package com.norvavel.bwplus.activity.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.activity.entity.WinnerInfoEntity;

/**
 * Adds lookup and upload of winner details on top of the generic CRUD.
 */
public interface WinnerInfoService extends IService<WinnerInfoEntity> {
    /**
     * Looks up by the user and activity pair.
     */
    WinnerInfoEntity getWinnerInfo(Integer userId, Integer activeId);

    /***
     * winner信息录入
     * @param winnerId : 中奖用户id
     * @param winnerInfoVo :
     *  - activeId       : 活动id
     *  - winnerAddress  : 地址
     *  - winnerEmail    : 个人邮箱
     *  - winnerEmsCide  : EMS 单号
     *  - winnerPhone    : 手机号码
     *  - winnerTextName : 签名
     *  - winnerUserName : 用户名
     */
    void uploadWinnerInfo(Integer winnerId,WinnerInfoEntity winnerInfoVo, Boolean lottery_reward_forms_upload);
}
