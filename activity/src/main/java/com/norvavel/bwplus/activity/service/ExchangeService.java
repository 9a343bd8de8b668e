package com.norvavel.bwplus.activity.service;

import com.norvavel.bwplus.activity.vo.ActiveDetailVo;
import com.norvavel.bwplus.activity.vo.ExchangeVo;
import com.norvavel.bwplus.activity.vo.IndexWinnerVo;
import com.norvavel.bwplus.activity.vo.WinnerVo;

import java.util.List;

public interface ExchangeService{
    /***
     * 获取活动列表
     * @param type : 列表类型 hot/draw/lottery，其他为全部
     * @param count : hot 列表的条数
     * @return : 活动列表
     */
    ExchangeVo activeList(String type,Integer count);

    /***
     * 查活动详情
     * @param userId : 用户id
     * @param activeId : 活动id
     * @return : activeId对应的活动详情 VO
     */
    ActiveDetailVo activeDetail(Integer userId,Integer activeId);

    /***
     * 获取用户中奖列表
     * @param userId : 用户id
     * @param activeId : 活动id
     * @return : WinnerVo 列表
     */
    List<WinnerVo> getwinners(Integer userId, Integer activeId);

    /***
     * 获取首页winner信息
     * @return : limit 条 winner信息
     */
    List<IndexWinnerVo> indexWinners(Integer indexWinnerCount);
}
