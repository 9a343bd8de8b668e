package com.norvavel.bwplus.activity.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.activity.entity.WinnerInfoEntity;

public interface WinnerInfoService extends IService<WinnerInfoEntity> {
    /**
     * Looks up by the user and activity pair.
     */
    WinnerInfoEntity getWinnerInfo(Integer userId, Integer activeId);

    /***
     * winner信息录入
     * @param userId : 中奖用户id
     * @param winnerInfo :
     *  - activeId       : 活动id
     *  - address        : 地址
     *  - postalCode     : 邮编区号
     *  - phone          : 手机号码
     *  - name           : 收件人姓名
     * @param syncUserCenterAddress : 是否同时新增会员中心地址
     */
    void uploadWinnerInfo(Integer userId,WinnerInfoEntity winnerInfo, Boolean syncUserCenterAddress);
}
