/*
 * Handles the task-activity endpoints under /task: reading an activity, joining it, finishing
 * single tasks, exchanging for prizes, recording podcast listening, and listing or granting
 * lottery coupons. Every handler delegates to TaskService with the user id from @LoginUser, and
 * two also pass the device id from @LoginDevice. getTaskInfo, exchangeAwards, finishTask,
 * podcastHistory and addRaffleticket answer UNLOGIN for a missing user. joinTask,
 * getUserJoinedActivitiesdeviceId and getluckyDraws pass userId on unchecked. Handlers with no
 * data to return answer true once the service call returns.
 */
package com.norvavel.bwplus.activity.web.controller;

import com.norvavel.bwplus.activity.service.TaskService;
import com.norvavel.bwplus.activity.vo.ActiveVo;
import com.norvavel.bwplus.activity.vo.HomeBanner;
import com.norvavel.bwplus.activity.vo.PodcastInfo;
import com.norvavel.bwplus.activity.vo.VouchersVo;
import com.norvavel.bwplus.common.base.enums.ErrorCodeEnum;
import com.norvavel.bwplus.common.core.annotation.LoginDevice;
import com.norvavel.bwplus.common.core.annotation.LoginUser;
import com.norvavel.bwplus.common.core.support.BaseController;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 *  兑换任务控制器
 */
@RestController
@RequestMapping("/task")
public class TaskController extends BaseController {

    @Autowired
    private TaskService taskService;


    /**
     * 获取活动信息
     * @param userId
     * @param activityId
     * @return
     */
    @PostMapping("/getTaskInfo")
    public Wrapper getTaskInfo(@LoginUser Integer userId, Integer activityId){
        // Only getTaskInfo and joinTask are restricted to POST. The remaining task routes accept
        // any HTTP method.
        if (userId == null) {
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        ActiveVo activeVo = taskService.getTaskInfo(userId,activityId);
        return handleResult(activeVo);
    }


    /**
     * 参与任务活动
     * @param userId
     * @param deviceId
     * @param activityId
     * @return
     */
    @PostMapping("joinTask")
    public Wrapper joinTask(@LoginUser Integer userId, @LoginDevice String deviceId, Integer activityId){
        // Neither userId nor deviceId is checked here, so a request without a login still reaches
        // the service with a null user id.
        taskService.joinTask(userId,deviceId,activityId);
        return handleResult(true);
    }


    /**
     * 兑换任务奖品
     * @param userId
     * @param activityId
     * @return
     */
    @RequestMapping("exchangeAwards")
    public Wrapper exchangeAwards(@LoginUser Integer userId, Integer activityId){
        if (userId == null) {
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        taskService.exchangeAwards(userId,activityId);

        return handleResult(true);
    }


    /**
     * 获取用户已经参与的活动
     */
    @RequestMapping("getUserJoinedActivitiesdeviceId")
    public Wrapper getUserJoinedActivitiesdeviceId(@LoginUser Integer userId, @LoginDevice String deviceId){
        // The joined activities come back as HomeBanner items, looked up by both the user id and
        // the device id, neither of them checked.
        List<HomeBanner> bannerList = taskService.getUserJoinedActivitiesdeviceId(userId,deviceId);

        return handleResult(bannerList);
    }


    /**
     * 完成任务
     * @param userId
     * @param activityId
     * @param taskId
     * @return
     */
    @RequestMapping("finishTask")
    public Wrapper finishTask(@LoginUser Integer userId, Integer activityId,Integer taskId){
        if (userId == null) {
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        // activityId and taskId are forwarded as received. Nothing here checks that the task
        // belongs to the activity.
        taskService.finishTask(userId,activityId,taskId);
        return handleResult(true);
    }


    /**
     * 记录播客收听历史
     * @param podcastInfo
     * @param userId
     * @return
     */
    @RequestMapping("podcastHistory")
    public Wrapper podcastHistory(@RequestBody PodcastInfo podcastInfo, @LoginUser Integer userId){
        // podcastInfo is read from the JSON request body, unlike the other handlers, which bind
        // plain parameters. That binding happens before this login check runs.
        if (userId == null) {
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        // The message string produced by the service becomes the response data.
        String msg = taskService.podcastHistory(podcastInfo,userId);
        return handleResult(msg);
    }


    /**
     * 获取任务可赠送的优惠券
     * @return
     */
    @RequestMapping("getluckyDraws")
    public Wrapper getluckyDraws(String activeIds, @LoginUser Integer userId){
       // activeIds arrives as one string and is passed on whole, without splitting here, together
       // with a possibly null userId.
       List<VouchersVo> vouchersVos = taskService.getluckyDraws(activeIds,userId);
        return handleResult(vouchersVos);
    }

    /**
     * 赠送优惠券
     * @param userId
     * @param giftsId
     * @return
     */
    @RequestMapping("/addRaffletickets")
    public Wrapper addRaffleticket(@LoginUser Integer userId, String giftsId){
        // The route is /task/addRaffletickets even though the method is addRaffleticket. giftsId
        // is a single string forwarded as received.
        if (userId == null) {
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        taskService.addRaffleticket(userId,giftsId);
        return handleResult(true);
    }


}
