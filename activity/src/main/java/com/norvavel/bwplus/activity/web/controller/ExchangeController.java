/*
 * Serves the exchange-lottery endpoints under /exchange: a list of activities, one activity's
 * detail, its winner announcements, and a scrolling home-page winner feed. Each handler delegates
 * straight to ExchangeService and wraps the returned value with handleResult. Only activeDetail
 * and getwinners require a logged-in user. The list and the feed work without one.
 */
package com.norvavel.bwplus.activity.web.controller;

import com.norvavel.bwplus.activity.service.ExchangeService;
import com.norvavel.bwplus.activity.vo.ActiveDetailVo;
import com.norvavel.bwplus.activity.vo.ExchangeVo;
import com.norvavel.bwplus.activity.vo.IndexWinnerVo;
import com.norvavel.bwplus.activity.vo.WinnerVo;
import com.norvavel.bwplus.common.base.enums.ErrorCodeEnum;
import com.norvavel.bwplus.common.core.annotation.LoginUser;
import com.norvavel.bwplus.common.core.support.BaseController;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 兑换抽奖类型控制器
 */
@RestController
@RequestMapping("/exchange")
public class ExchangeController extends BaseController {

    @Autowired
    private ExchangeService exchangeService;


    /**
     * 兑换抽奖活动列表
     * @param type
     * @param count
     * @return
     */
    @RequestMapping("activeList")
    public Wrapper activeList(String type,@RequestParam(defaultValue = "4") Integer count){
       // When the request gives no count, 4 is passed on. type is forwarded as given, possibly
       // null, and no login is needed for this list.
       ExchangeVo exchangeVo = exchangeService.activeList(type,count);
       return handleResult(exchangeVo);
    }


    /**
     * 兑换抽奖活动详情
     * @param userId
     * @param activeId
     * @return
     */
    @RequestMapping("activeDetail")
    public Wrapper activeDetail(@LoginUser Integer userId, Integer activeId){
        // Detail and winner lookups take the user id, so a missing login ends with UNLOGIN before
        // the service is reached.
        if (userId == null) {
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        ActiveDetailVo activeDetailVo = exchangeService.activeDetail(userId,activeId);
        return handleResult(activeDetailVo);
    }


    /**
     * 获取兑换抽奖中奖公告
     * @param userId
     * @param activeId
     * @return
     */
    @RequestMapping("getwinners")
    public Wrapper getwinners(@LoginUser Integer userId, Integer activeId){
        if (userId == null) {
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        List<WinnerVo> winnerVos = exchangeService.getwinners(userId,activeId);
        return handleResult(winnerVos);
    }

    /**
     *  首页滚动中奖公告
     */
    @RequestMapping("indexWinners")
    public Wrapper indexWinners(@RequestParam(defaultValue = "10") Integer count){
        // count defaults to 10 when absent. The service receives only count, so the feed cannot
        // differ between callers or depend on a login.
        List<IndexWinnerVo> indexWinnerVos = exchangeService.indexWinners(count);
        return handleResult(indexWinnerVos);
    }


}
