package com.norvavel.bwplus.activity.service;

import com.norvavel.bwplus.activity.vo.ActiveVo;
import com.norvavel.bwplus.activity.vo.HomeBanner;
import com.norvavel.bwplus.activity.vo.PodcastInfo;
import com.norvavel.bwplus.activity.vo.VouchersVo;

import java.util.List;

public interface TaskService {
    /**
     * 获取任务详情
     * @param userId 当前登录用户ID
     * @param activeId 用户选择的活动ID
     * @return 活动信息
     */
    ActiveVo getTaskInfo(Integer userId, Integer activeId);

    /**
     * 加入任务或参与活动
     * @param userId 当前登录用户ID
     * @param deviceId 设备ID，未登录时代替用户ID
     * @param activityId 用户选择的活动ID
     */
    void joinTask(Integer userId, String deviceId, Integer activityId);

    /**
     * 兑换奖品
     * @param userId
     * @param activeId
     */
    void exchangeAwards(Integer userId,Integer activeId);

    /**
     * 获取当前登录用户参与的活动
     * @param userId
     * @return
     */
    List<HomeBanner> getUserJoinedActivitiesdeviceId(Integer userId, String deviceId);

    void finishTask(Integer userId, Integer activityId, Integer taskId);

    String podcastHistory(PodcastInfo podcastInfo, Integer userId);

    /**
     * This lookup takes comma-separated activity ids as well as the user id.
     */
    List<VouchersVo> getluckyDraws(String activeIds, Integer userId);



    void addRaffleticket(Integer userId,String giftsId);
}
