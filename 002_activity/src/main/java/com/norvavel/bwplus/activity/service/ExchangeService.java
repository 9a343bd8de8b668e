package com.norvavel.bwplus.activity.service;

import com.norvavel.bwplus.activity.vo.ActiveDetailVo;
import com.norvavel.bwplus.activity.vo.ExchangeVo;
import com.norvavel.bwplus.activity.vo.IndexWinnerVo;
import com.norvavel.bwplus.activity.vo.WinnerVo;

import java.util.List;

/**
 * This is a plain interface without IService, so implementations supply all behaviour. The page
 * and id arguments are boxed and may be null.
 */
public interface ExchangeService{
    /***
     * 获取活动列表
     * @param activeParams : 活动参数
     * @param userId : 用户id
     * @return : 活动列表
     */
    ExchangeVo activeList(String activeParams,Integer userId);

    /***
     * 查活动详情
     * @param userId : 用户id
     * @param activeId : 活动id
     * @return : activeId对应的活动详情 VO
     */
    ActiveDetailVo activeDetail(Integer activeId,Integer userId);

    /***
     * 获取用户中奖列表
     * @param page : 第几页
     * @param activeId : 活动id
     * @return : WinnerVo 列表
     */
    List<WinnerVo> getwinners(Integer activeId, Integer page);

    /***
     * 获取首页winner信息
     * @return : limit 条 winner信息
     */
    List<IndexWinnerVo> indexWinners(Integer indexWinnerCount);
}
