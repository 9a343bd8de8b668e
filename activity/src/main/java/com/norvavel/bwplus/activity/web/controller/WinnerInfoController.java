/*
 * Lets a logged-in user read and submit the supplementary information attached to a prize win,
 * under /winnerInfo, through WinnerInfoService. Both handlers reject a missing login with UNLOGIN
 * before reaching the service.
 */
package com.norvavel.bwplus.activity.web.controller;

import com.norvavel.bwplus.activity.entity.WinnerInfoEntity;
import com.norvavel.bwplus.activity.service.WinnerInfoService;
import com.norvavel.bwplus.common.base.enums.ErrorCodeEnum;
import com.norvavel.bwplus.common.core.annotation.LoginUser;
import com.norvavel.bwplus.common.core.support.BaseController;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;

import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 中奖信息补充对象
 */
@RestController
@RequestMapping("/winnerInfo")
public class WinnerInfoController extends BaseController {

    @Autowired
    private WinnerInfoService winnerInfoService;

    @RequestMapping("getWinnerInfo")
    public Wrapper getWinnerInfo(@LoginUser Integer userId, @NotNull Integer activeId){
        if (userId == null) {
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        // The stored entity is returned for this user and activeId, and handleResult wraps it
        // without any further shaping.
        WinnerInfoEntity winnerInfoEntity = winnerInfoService.getWinnerInfo(userId,activeId);
        return handleResult(winnerInfoEntity);
    }

    /**
     * 上传获取中奖信息完善信息
     */
    @RequestMapping("uploadWinnerInfo")
    public Wrapper uploadWinnerInfo(@LoginUser Integer userId, WinnerInfoEntity winnerInfo, Boolean syncUserCenterAddress){
        if (userId == null) {
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        // winnerInfo is bound field by field from request parameters, not from a JSON body.
        // syncUserCenterAddress has no default and stays null when omitted. Both reach the service
        // together with the user id.
        winnerInfoService.uploadWinnerInfo(userId,winnerInfo,syncUserCenterAddress);
        return handleResult(true);
    }
}
