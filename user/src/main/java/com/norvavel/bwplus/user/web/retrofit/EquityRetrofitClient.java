/*
 * Exposes a user's sound-series equity to other services. A GET reads the equity and a POST tops
 * it up. Each endpoint delegates to EquityService and wraps the outcome with the inherited
 * handleResult. The class-level RetrofitCheckSign annotation covers both endpoints.
 */
package com.norvavel.bwplus.user.web.retrofit;

import com.norvavel.bwplus.common.core.annotation.RetrofitCheckSign;
import com.norvavel.bwplus.common.core.support.BaseController;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;
import com.norvavel.bwplus.user.service.EquityService;
import com.norvavel.bwplus.user.vo.EquityVo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description: 用户相关权益服务api
 **/
@RestController
@RequestMapping("/retrofit/equity")
@RetrofitCheckSign
public class EquityRetrofitClient extends BaseController {

    @Autowired
    private EquityService equityService;

    /**
     * 获取会员音频系列权益
     *
     * @param userId 用户ID
     */
    @GetMapping("/getSoundEquity")
    public Wrapper<EquityVo> getSoundEquity(Integer userId) {
        // userId is passed on unchecked, so a request without the parameter reaches the service as
        // null.
        EquityVo equityVo = equityService.getSoundEquity(userId);
        return handleResult(equityVo);
    }

    /**
     * 给用户充值音频系列权益
     *
     * @param userId     用户id
     * @param effect     生效数量
     * @param effectUnit 生效单位
     */
    @PostMapping("/updateSoundEquity")
    public Wrapper updateSoundEquity(Integer userId, Integer effect, String effectUnit) {
        // The response is always true once this call returns; only an exception from the service
        // changes the outcome.
        equityService.updateSoundEquity(userId, effect, effectUnit);
        return handleResult(true);
    }
}
