/*
 * Exposes lucky-draw HTTP endpoints under "luckyDraw": performing a draw, reading the caller's
 * draw outcome, the winner list, the caller's draw records for an activity, and the remaining draw
 * count. Each handler takes the logged-in user id injected by @LoginUser and delegates the work to
 * UserLuckyDrawListService. Results go through BaseController's handleResult, so every response is
 * a Wrapper.
 */
package com.norvavel.bwplus.activity.web.controller;

import com.norvavel.bwplus.activity.entity.UserLuckyDrawListEntity;
import com.norvavel.bwplus.activity.service.UserLuckyDrawListService;
import com.norvavel.bwplus.activity.vo.LotteryResultVo;
import com.norvavel.bwplus.activity.vo.LotterySuccessVo;
import com.norvavel.bwplus.common.base.enums.ErrorCodeEnum;
import com.norvavel.bwplus.common.core.annotation.LoginDevice;
import com.norvavel.bwplus.common.core.annotation.LoginUser;
import com.norvavel.bwplus.common.core.support.BaseController;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("luckyDraw")
public class UserLuckyDrawController extends BaseController {

    /**
     * Every handler delegates its work to this service; the controller holds no state of its own.
     */
    @Autowired
    private UserLuckyDrawListService userLuckyDrawListService;

    /**
     * 描述：进行抽奖
     **/
    @RequestMapping("lottery")
    public Wrapper lottery(@LoginUser Integer userId,@LoginDevice String deviceId,Integer activeId ) {
        // Only this endpoint answers a missing login with the UNLOGIN error, so the service is
        // never called with a null user id.
        if(userId==null){
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }

        // Anything this call returns is discarded, so the response only wraps true.
        userLuckyDrawListService.lottery(userId,deviceId,activeId);

        return handleResult(true);
    }

    /**
     * 描述：获取抽奖结果
     **/
    @RequestMapping("lotterySuccess")
    public Wrapper lotterySuccess(@LoginUser Integer userId, Integer activeId ) {
        // Without a login this returns a wrapped true instead of an error, unlike lottery.
        if(userId==null){
            return handleResult(true);
        }
        // activeId is an optional plain request parameter and is passed on unchanged, null
        // included.
        LotterySuccessVo lotterySuccessVo=userLuckyDrawListService.lotterySuccess(userId,activeId);

        return handleResult(lotterySuccessVo);
    }

    /**
     * 描述：获取中奖用户列表
     **/
    @RequestMapping("/result")
    public Wrapper lotteryResult(@LoginUser Integer userId, Integer activeId ) {
        // Same anonymous handling as lotterySuccess: a wrapped true, with no service call.
        if(userId==null){
            return handleResult(true);
        }
        LotteryResultVo lotteryResultVo=userLuckyDrawListService.lotteryResult(userId,activeId);

        return handleResult(lotteryResultVo);
    }

    /**
     * 描述：获取用户抽奖列表和结果
     **/
    @RequestMapping("userLuckyDraw")
    public Wrapper userLuckyDraw(@LoginUser Integer userId, Integer activeId ) {
        if(userId==null){
            return handleResult(true);
        }
        // The entity list is returned as-is, with no conversion to a view object.
        List<UserLuckyDrawListEntity> userLuckyDrawListEntities=userLuckyDrawListService.getListByUserIdAndActiveId(userId,activeId);

        return handleResult(userLuckyDrawListEntities);
    }

    /**
     * 描述：查询可抽奖次数
     **/
    @RequestMapping("ticketCount")
    public Wrapper ticketCount(@LoginUser Integer userId) {
        // This count is per user only; unlike the other handlers, it takes no activeId.
        if(userId==null){
            return handleResult(true);
        }
        Integer ticketCount=userLuckyDrawListService.ticketCount(userId);

        return handleResult(ticketCount);
    }

}
