/*
 * Returns a user's personal profile by looking it up through PassportVerifyUserService. A null
 * userId is first rejected with the UNLOGIN error code. Both outcomes are wrapped with the
 * inherited handleResult.
 */
package com.norvavel.bwplus.user.web.retrofit;

import com.norvavel.bwplus.common.base.enums.ErrorCodeEnum;
import com.norvavel.bwplus.common.core.annotation.RetrofitCheckSign;
import com.norvavel.bwplus.common.core.support.BaseController;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;
import com.norvavel.bwplus.user.service.PassportVerifyUserService;
import com.norvavel.bwplus.user.vo.UserInfo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description: 用户相关
 **/
@RestController
@RequestMapping("/retrofit/user")
@RetrofitCheckSign
public class UserRetrofitClient extends BaseController {

    @Autowired
    private PassportVerifyUserService passportVerifyUserService;

    /**
     * 获取用户个人信息
     *
     * @param userId 用户ID
     */
    @GetMapping("getUserInfo")
    public Wrapper getUserInfo(Integer userId) {
        // A request without the userId parameter binds to null, and this check stops the lookup
        // from running without an identity.
        if (userId == null) {
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        UserInfo userInfo = passportVerifyUserService.getUserInfo(userId);
        // Whatever the service returns, including null, is wrapped without further checks.
        return handleResult(userInfo);
    }

}
