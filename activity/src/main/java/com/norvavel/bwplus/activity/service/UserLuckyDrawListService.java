package com.norvavel.bwplus.activity.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.activity.entity.UserLuckyDrawListEntity;
import com.norvavel.bwplus.activity.vo.LotteryResultVo;
import com.norvavel.bwplus.activity.vo.LotterySuccessVo;

import java.util.List;

/**
 * Extends the generic CRUD over draw records. Every lookup below also takes the user id, and
 * lottery additionally takes the device id.
 */
public interface UserLuckyDrawListService extends IService<UserLuckyDrawListEntity> {

    /**
     * 抽奖
     * @param userId
     * @param deviceId
     * @param activeId
     */
    void lottery(Integer userId,String deviceId,Integer activeId);

    /**
     * 抽出的奖品详情
     * @param activeId
     * @return
     */
    LotterySuccessVo lotterySuccess(Integer userId,Integer activeId);

    /**
     * 中奖结果
     * @param activeId
     * @return
     */
    LotteryResultVo lotteryResult(Integer userId, Integer activeId);

    /***
     * 获取用户在该活动下的抽奖记录
     * @param userId  :
     * @param activeId : 活动
     * @return : 抽奖记录列表
     */
    List<UserLuckyDrawListEntity> getListByUserIdAndActiveId(Integer userId, Integer activeId);

    /***
     * 获取抽奖券数量
     * @param userId
     * @return
     */
    Integer ticketCount(Integer userId);
}
