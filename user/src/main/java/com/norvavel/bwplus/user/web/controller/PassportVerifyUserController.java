/*
 * Exposes the HTTP endpoints for registration, password and third-party login, logout, activation
 * and password-reset links, profile and phone updates, and in-app purchase reporting for Google
 * and Apple. Most handlers take request parameters plus the user id, token and device id supplied
 * through the @LoginUser, @LoginToken and @LoginDevice argument annotations. They hand the work to
 * PassportVerifyUserService and wrap the result with the inherited handleResult helper. The
 * login-style handlers then copy the returned session into cookies and clear the fdl cookie, which
 * is read before it is removed. The purchase and in-app info endpoints skip Wrapper and return a
 * JSON string built with Gson.
 */
package com.norvavel.bwplus.user.web.controller;

import com.alibaba.fastjson.JSONObject;
import com.google.api.services.androidpublisher.model.SubscriptionPurchase;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvavel.bwplus.common.base.enums.ErrorCodeEnum;
import com.norvavel.bwplus.common.core.annotation.LoginDevice;
import com.norvavel.bwplus.common.core.annotation.LoginToken;
import com.norvavel.bwplus.common.core.annotation.LoginUser;
import com.norvavel.bwplus.common.core.support.BaseController;
import com.norvavel.bwplus.common.util.wrapper.WrapMapper;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;
import com.norvavel.bwplus.user.entity.PassportVerifyUserEntity;
import com.norvavel.bwplus.user.entity.UserPrivacyRecordEntity;
import com.norvavel.bwplus.user.service.PassportVerifyUserService;
import com.norvavel.bwplus.user.vo.AppleInappPurchases;
import com.norvavel.bwplus.user.vo.GoogleInappPurchases;
import com.norvavel.bwplus.user.vo.InappInfo;
import com.norvavel.bwplus.user.vo.LgResult;
import com.norvavel.bwplus.user.vo.LgUser;
import com.norvavel.bwplus.user.vo.PassportVerifyThirdUser;
import com.norvavel.bwplus.user.vo.UserInfo;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.Parameter;
import io.swagger.v3.oas.annotations.Parameters;
import io.swagger.v3.oas.annotations.enums.ParameterIn;
import io.swagger.v3.oas.annotations.tags.Tag;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Tag(name = "用户Controller", description = "用户操作接口")
@Controller
public class PassportVerifyUserController extends BaseController {

    /**
     * Single service that performs every account and purchase operation. The controller only
     * adapts requests, cookies and result shapes around it.
     */
    @Autowired
    private PassportVerifyUserService passportVerifyUserService;

    @Operation(summary = "用户注册")
    @Parameters({
            // The arguments are marked hidden, so these entries are what documents the query
            // parameters. Spring binds the same-named request parameters onto the
            // PassportVerifyUserEntity fields.
            @Parameter(name = "email", description = "邮箱", in = ParameterIn.QUERY, required = true),
            @Parameter(name = "password", description = "密码", in = ParameterIn.QUERY, required = true),
            @Parameter(name = "unbindmobile", description = "手机", in = ParameterIn.QUERY, required = true),
            @Parameter(name = "realName", description = "用户名", in = ParameterIn.QUERY, required = true),
            @Parameter(name = "deviceId", description = "设备ID(取值顺序:token(cookie)>deviceId(cookie)>deviceId(参数))", in = ParameterIn.QUERY)
    })
    @PostMapping(value = "/register")
    @ResponseBody
    public Wrapper register(@Parameter(hidden = true) PassportVerifyUserEntity user,@Parameter(hidden = true) @LoginDevice String deviceId) {
        // The client IP is set on the entity before the service call so the service stores it with
        // the new account.
        user.setRegip(getIp());
        // The fdl cookie is read before the service runs and before the deleteCookie call below.
        // If the service throws, the delete is skipped and the cookie stays for a later attempt.
        String fdl =getCookieValueByName("fdl");
        passportVerifyUserService.register(user, deviceId,fdl);
        //清除cookie的fdl
        deleteCookie("fdl");
        // Reaching this line means the service returned without throwing, so the response is
        // always a plain true result.
        return handleResult(true);
    }


    @Operation(summary = "用户登录")
    @Parameters({
            @Parameter(name = "username", description = "邮箱", in = ParameterIn.QUERY, required = true),
            @Parameter(name = "password", description = "密码", in = ParameterIn.QUERY, required = true),
            @Parameter(name = "token", description = "token", in = ParameterIn.QUERY),
            @Parameter(name = "deviceId", description = "设备ID(取值顺序:token(cookie)>deviceId(cookie)>deviceId(参数))", in = ParameterIn.QUERY)
    })
    @PostMapping(value = "/login")
    @ResponseBody
    public Wrapper<LgResult> login(LgUser lgUser,@LoginDevice String deviceId,@LoginToken String token) {
        // The login IP is recorded on the LgUser before it reaches the service.
        lgUser.setLoginIp(getIp());
        // The fdl cookie value is passed on URL-decoded, so it must be read before any
        // deleteCookie("fdl") call.
        LgResult lgResult = passportVerifyUserService.login(lgUser, deviceId,token,getCookieValueByName("fdl"));
        // A null result means no session was created. In that case no cookie is written, fdl is
        // kept, and handleResult receives null.
        if (lgResult != null) {
            // user_id, token and level are all written with the largest int as the third argument,
            // so the three cookies share the same setting. user_id is an id turned into text by
            // string concatenation.
            addCookie("user_id",lgResult.getUserId()+"",Integer.MAX_VALUE);
            addCookie("token",lgResult.getToken(),Integer.MAX_VALUE);
            addCookie("level",lgResult.getLevel(),Integer.MAX_VALUE);
            //清除cookie的fdl
            deleteCookie("fdl");
        }
        return handleResult(lgResult);
    }


    @Operation(summary = "第三方登录")
    @Parameters({
            @Parameter(name = "email", description = "邮箱", in = ParameterIn.QUERY, required = true),
            @Parameter(name = "realName", description = "姓名", in = ParameterIn.QUERY, required = true),
            @Parameter(name = "token", description = "token", in = ParameterIn.QUERY),
            @Parameter(name = "deviceId", description = "设备ID(取值顺序:token(cookie)>deviceId(cookie)>deviceId(参数))", in = ParameterIn.QUERY)
    })
    @PostMapping(value = "socialLoginMember")
    @ResponseBody
    public Wrapper<LgResult> socialLoginMember(PassportVerifyThirdUser thirdUser, Integer loginMethod, @LoginToken String token, String json, @LoginDevice String deviceId, String bindEmail, @RequestParam(defaultValue = "false") Boolean bindOldEmail) {
        // As in login, the caller's IP is put on the third-party user object before the service
        // sees it.
        thirdUser.setLoginIp(getIp());
        // When bindOldEmail is absent it defaults to false.
        LgResult lgResult = passportVerifyUserService.socialLoginMember(thirdUser, loginMethod, token, deviceId,json,bindEmail,bindOldEmail);
        // The cookie handling copies login: the session cookies are set and fdl is cleared only
        // when the service returned a session.
        if (lgResult != null) {
            addCookie("user_id",lgResult.getUserId()+"",Integer.MAX_VALUE);
            addCookie("token",lgResult.getToken(),Integer.MAX_VALUE);
            addCookie("level",lgResult.getLevel(),Integer.MAX_VALUE);
            //清除cookie的fdl
            deleteCookie("fdl");
        }
        return handleResult(lgResult);
    }



    @Operation(summary = "登出")
    @Parameter(name = "token", description = "token", in = ParameterIn.QUERY)
    @PostMapping(value = "logOut")
    @ResponseBody
    public Wrapper<LgResult> logOut(@LoginToken String token) {
        // A blank token is rejected with UNLOGIN before the service is called and before any
        // cookie is touched.
        if (StringUtils.isBlank(token)) {
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }

        LgResult lgResult = passportVerifyUserService.logOut(token);
        // user_id, level and fdl are always removed once the service returns. The token cookie is
        // not deleted here.
        deleteCookie("user_id");
        deleteCookie("level");
        deleteCookie("fdl");
        // The token cookie is overwritten with the token the service returns, and only when the
        // result is non-null. Otherwise the old token cookie stays in place.
        if(lgResult!=null){
            addCookie("token",lgResult.getToken(),Integer.MAX_VALUE);
        }
        return handleResult(lgResult);
    }


    @Operation(summary = "注册链接激活")
    @Parameter(name = "token", description = "token", in = ParameterIn.PATH, required = true)
    @GetMapping(value = "/activateRegister/{token}")
    @ResponseBody
    public String activateRegister(@PathVariable String token) {
        // Returns raw HTML headings, not a Wrapper. A true result gives the success heading and
        // false gives the activation-failed heading.
        try {
            boolean activeB = passportVerifyUserService.activateRegister(token);
            return activeB ?  "<h1>操作成功</h1>" :  "<h1>啟用鏈結失敗</h1>";
        } catch (Exception e) {
            // Any exception is logged with the token. Control then falls through to the
            // activation-link-expired heading, so this endpoint never throws to the caller.
            logger.error("激活注册链接异常::token:{}", token, e);
        }
        return "<h1>啟用鏈結已失效</h1>";
    }

    @ResponseBody
    @PostMapping("/upInappOrder")
    public Wrapper upInappOrder(@LoginToken String token, @LoginDevice String deviceId, String orderId, String packageName, String productId, String purchaseToken, String inappType) {
        // The service result is returned to the client as the new token. This handler writes no
        // cookie, unlike the login handlers.
        String newToken = passportVerifyUserService.upInappOrder(token,deviceId,orderId, packageName, productId, purchaseToken, inappType);
        return handleResult(newToken);
    }

    @ResponseBody
    @PostMapping("/upGoogleInappOrder")
    public String upGoogleInappOrder(@RequestBody GoogleInappPurchases googleInappPurchases, @LoginUser Integer userId, @LoginToken String token,@LoginDevice String deviceId) {
        // The purchase payload arrives as a JSON request body, and the user, token and device come
        // from the login annotations.
        List<SubscriptionPurchase> subscriptionPurchases = passportVerifyUserService.upGoogleInappOrder(googleInappPurchases, userId, token,deviceId);
        // The envelope is a HashMap sized for its three keys. errorCode 200 and errorMsg success
        // are fixed, because an exception from the service ends the request before this point.
        HashMap<String, Object> result = new HashMap<>(3);
        result.put("errorCode", 200);
        result.put("errorMsg", "success");
        result.put("jDate", subscriptionPurchases);
        // Serialized with a new Gson instance on each call, and the JSON string itself is the
        // response body.
        Gson gson = new GsonBuilder().create();
        String rs = gson.toJson(result);
        return rs;
    }

    @ResponseBody
    @PostMapping("/upAppleInappOrder")
    public String upAppleInappOrder(@RequestBody AppleInappPurchases purchases, @LoginUser Integer userId, @LoginToken String token,@LoginDevice String deviceId) {
        // Same envelope as the Google handler, except that jDate holds the JSONObject returned for
        // the Apple receipt data.
        JSONObject appInappOrderData = passportVerifyUserService.upAppleInappOrder(userId, token, deviceId, purchases);
        HashMap<String, Object> result = new HashMap<>(3);
        result.put("errorCode", 200);
        result.put("errorMsg", "success");
        result.put("jDate", appInappOrderData);
        Gson gson = new GsonBuilder().create();
        String rs = gson.toJson(result);
        return rs;
        
    }
    
    @ResponseBody
    @RequestMapping("appleInappNotity")
    public Integer appleInappNotity(@RequestBody JSONObject msg){
        passportVerifyUserService.appleInappNotity(msg);
        // Returns 200 once the service has processed the message. If the service throws, this
        // return is never reached.
        return 200;

    }

    @ResponseBody
    @RequestMapping("/getInappInfo")
    public String getInappInfo(String type) {
        // The type string is passed through unchecked. The InappInfo result goes into the same
        // three-key JSON envelope used by the purchase endpoints.
        InappInfo inappInfo = passportVerifyUserService.getInappInfo(type);
        HashMap<String, Object> result = new HashMap<>(3);
        result.put("errorCode", 200);
        result.put("errorMsg", "success");
        result.put("jDate", inappInfo);
        Gson gson = new GsonBuilder().create();
        String rs = gson.toJson(result);
        return rs;
    }

    @Operation(summary = "重新发送注册链接")
    @Parameter(name = "email", description = "邮箱", in = ParameterIn.QUERY, required = true)
    @PostMapping(value = "/reSendRegActivateEmail")
    @ResponseBody
    public Wrapper reSendRegActivateEmail(@Parameter(hidden = true) String email,@Parameter(hidden = true) @LoginDevice String deviceId) {
        // Resends the activation email. The device id goes along so the service can use it, and
        // success is reported whenever the service does not throw.
        passportVerifyUserService.sendRegActivateEmail(email,deviceId);
        return handleResult(true);
    }

    @Operation(summary = "忘记密码")
    @Parameter(name = "email", description = "邮箱", in = ParameterIn.QUERY, required = true)
    @PostMapping(value = "/forgetPassword")
    @ResponseBody
    public Wrapper forgetPassword(@Parameter(hidden = true) String email,@Parameter(hidden = true) @LoginDevice String deviceId) {
        // Starts the reset flow for the given email and always answers true when the service
        // returns normally.
        passportVerifyUserService.forgetPassword(email,deviceId);
        return handleResult(true);
    }

    @Operation(summary = "激活重置密码跳转")
    @Parameter(name = "token", description = "token", in = ParameterIn.PATH, required = true)
    @GetMapping(value = "/activateForgetPassword/{token}")
    public String activeForgetPassword(@PathVariable String token) {
        // Not annotated with @ResponseBody, so the string from the inherited redirect helper is
        // treated as a view name. The browser is sent to the URL the service derived from the
        // token.
        String url = passportVerifyUserService.activateForgetPassword(token);
        return redirect(url);
    }

    @Operation(summary = "激活重置密码")
    @Parameters({
            @Parameter(name = "encrypEmail", description = "encrypEmail", in = ParameterIn.QUERY, required = true),
            @Parameter(name = "password", description = "密码", in = ParameterIn.QUERY, required = true)
    })
    @PostMapping(value = "activateForgetPassword")
    @ResponseBody
    public Wrapper activeForgetPassword(@Parameter(hidden = true) String encrypEmail, @Parameter(hidden = true) String password) {
        // POST counterpart of the GET link. It takes the encrypted email carried by the reset page
        // together with the new password.
        passportVerifyUserService.activateForgetPassword(encrypEmail, password);
        return handleResult(true);
    }

    @PostMapping(value = "needForgetPassword")
    @ResponseBody
    public Wrapper needForgetPassword(@LoginUser Integer userId,String password) {
        // Only a logged-in user can reach the service. A missing user id returns UNLOGIN.
        if (userId == null) {
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        passportVerifyUserService.needForgetPassword(userId,password);
        return handleResult(true);
    }

    @Operation(summary = "更改密码")
    @Parameters({
            @Parameter(name = "userId", description = "userId", hidden = true),
            @Parameter(name = "token", description = "token", in = ParameterIn.QUERY),
            @Parameter(name = "oldPassword", description = "原密码", in = ParameterIn.QUERY, required = true),
            @Parameter(name = "newPassword", description = "新密码", in = ParameterIn.QUERY, required = true),
            @Parameter(name = "deviceId", description = "deviceId", in = ParameterIn.QUERY),
    })
    @PostMapping(value = "updatePassword")
    @ResponseBody
    public Wrapper updatePassword(@Parameter(hidden = true) @LoginUser Integer userId,@Parameter(hidden = true) @LoginToken String token, @Parameter(hidden = true) String oldPassword, @Parameter(hidden = true) String newPassword,@Parameter(hidden = true) @LoginDevice String deviceId) {
        // A null user id means the caller is not logged in. The token and device id are passed on
        // with both passwords so the service can act on the current session.
        if (userId == null) {
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        passportVerifyUserService.updatePassword(userId, token, oldPassword, newPassword, deviceId);
        return handleResult(true);
    }


    @Operation(summary = "修改用户信息")
    @Parameters({
            @Parameter(name = "token", description = "token", in = ParameterIn.QUERY),
            @Parameter(name = "realName", description = "姓名", in = ParameterIn.QUERY, required = true),
            @Parameter(name = "unbindmobile", description = "手机", in = ParameterIn.QUERY, required = true),
            @Parameter(name = "sex", description = "性别", in = ParameterIn.QUERY),
            @Parameter(name = "birthday", description = "生日", in = ParameterIn.QUERY)
    })
    @PostMapping(value = "updateUserMessage")
    @ResponseBody
    public Wrapper updateUserMessage(@Parameter(hidden = true)  @LoginUser Integer userId, @Parameter(hidden = true) PassportVerifyUserEntity user) {
        // The user id comes from the login annotation, separately from the bound entity, and is
        // passed to the service as its own argument.
        if (userId == null) {
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        passportVerifyUserService.updateUserMessage(userId, user);
        return handleResult(true);
    }


    @Operation(summary = "获取用户信息")
    @Parameter(name = "token", description = "token", in = ParameterIn.QUERY)
    @ResponseBody
    @PostMapping(value = "getUserInfo")
    public Wrapper getUserInfo(@Parameter(hidden = true)  @LoginUser Integer userId, @Parameter(hidden = true)  @LoginDevice String deviceId,@Parameter(hidden = true)  @LoginToken String token) {
        // Anonymous callers are allowed as long as they have a device id. Only a request with
        // neither a user id nor a device id gets UNLOGIN.
        if (userId == null && StringUtils.isBlank(deviceId)) {
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        UserInfo userInfo = passportVerifyUserService.getUserInfo(userId,deviceId,token);
        return handleResult(userInfo);
    }

    @Operation(summary = "记录用户隐私保护信息")
    @Parameter(name = "deviceId", description = "设备id", in = ParameterIn.QUERY, required = true)
    @PostMapping(value = "record")
    @ResponseBody
    public Wrapper record(@LoginUser Integer userId,@LoginDevice String deviceId) {
       // A device id is required here, while a user is optional. A blank device id returns
       // USER1002.
       if(StringUtils.isBlank(deviceId)){
           return handleResult(ErrorCodeEnum.USER1002);
       }
        UserPrivacyRecordEntity userPrivacyRecordEntity = new UserPrivacyRecordEntity();
        // With no logged-in user, userId is null and the concatenation stores the text "null".
        userPrivacyRecordEntity.setUserId(userId+"");
        userPrivacyRecordEntity.setDeviceId(deviceId);
        userPrivacyRecordEntity.setCreateTime(new Date());
        passportVerifyUserService.record(userPrivacyRecordEntity);
        return handleResult(true);
    }


    @Operation(summary = "檢查Email是否有註冊過")
    @Parameter(name = "email", description = "邮箱", in = ParameterIn.QUERY, required = true)
    @PostMapping(value = "checkEmailAvailable")
    @ResponseBody
    public Wrapper checkEmailAvailable(String email) {
        // True maps to the USER1005 code and message, and false maps to USER1008. The service's
        // boolean picks which error code the client sees.
        boolean isAvailable = passportVerifyUserService.checkEmailAvailable(email);
        return isAvailable ? WrapMapper.wrap(ErrorCodeEnum.USER1005.getCode(), ErrorCodeEnum.USER1005.getMessage()) : WrapMapper.wrap(ErrorCodeEnum.USER1008.getCode(), ErrorCodeEnum.USER1008.getMessage());
    }

    @PostMapping(value = "checkActivate")
    @ResponseBody
    public Wrapper checkActivate(String email) {
        // The type defaults to "BWPlus ID" and is looked up only for activated emails. isActivated
        // is unboxed by the if, so the service must return non-null.
        Boolean isActivated = passportVerifyUserService.checkActivate(email);
        String type = "BWPlus ID";
        if(isActivated){
            PassportVerifyUserEntity user=passportVerifyUserService.getUserByEmail(email);
            if(user!=null){
                //按注册来源返回账号类型
                Integer userFrom = user.getUserFrom();
                // userFrom is unboxed for the switch, so it must be non-null here. For example
                // userFrom 3 yields "Google ID". Values 2 to 6 have names, and any other value
                // keeps the default.
                switch (userFrom){
                    case 2:
                        type = "Facebook ID";
                        break;
                    case 3:
                        type = "Google ID";
                        break;
                    case 4:
                        type = "Apple ID";
                        break;
                    case 5:
                        type = "Line ID";
                        break;
                    case 6:
                        type = "BW ID";
                        break;
                    default:
                        break;
                }

            }


        }
        // Activated accounts get USER1009 with the account type as data. Otherwise USER1014 is
        // returned and the computed type is dropped.
        return isActivated ? WrapMapper.wrap(ErrorCodeEnum.USER1009.getCode(), ErrorCodeEnum.USER1009.getMessage(), type) : WrapMapper.wrap(ErrorCodeEnum.USER1014.getCode(), ErrorCodeEnum.USER1014.getMessage());
    }

    @Operation(summary = "最后使用客户端时间")
    @Parameters({
            @Parameter(name = "userId", description = "userId", hidden = true),
            @Parameter(name = "token", description = "token", in = ParameterIn.QUERY),
            @Parameter(name = "deviceId", description = "deviceId", in = ParameterIn.QUERY),
    })
    @GetMapping(value = "lastUseClient")
    @ResponseBody
    public Wrapper lastUseClient(@LoginUser Integer userId, @LoginDevice String deviceId, @LoginToken String token) {
        // Requires a logged-in user. Only the user id and token reach the service; the device id
        // is resolved but unused.
        if (userId == null) {
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        passportVerifyUserService.lastUseClient(userId,token);
        return handleResult(true);
    }


    @Operation(summary = "设备自动登录")
    @Parameters({
            @Parameter(name = "deviceId", description = "设备id", in = ParameterIn.QUERY),
            @Parameter(name = "token", description = "临时登录token", in = ParameterIn.QUERY),
    })
    @PostMapping(value = "tmpLogin")
    @ResponseBody
    public Wrapper<LgResult> tmpLogin(@LoginDevice String deviceId,@LoginToken String token) {
        // Logs in by device id and token with no password. A null result leaves every cookie
        // unchanged.
        LgResult lgResult = passportVerifyUserService.deviceIdLogin(deviceId,token);
        if(lgResult!=null){
            // The token cookie is always refreshed. user_id is removed when the result has no
            // user, so a device-only session does not keep the user id of an earlier login. The
            // level cookie is not touched here.
            addCookie("token",lgResult.getToken(),Integer.MAX_VALUE);
            if(lgResult.getUserId()==null){
                deleteCookie("user_id");
            }else{
                addCookie("user_id",lgResult.getUserId()+"",Integer.MAX_VALUE);
            }
        }
        return handleResult(lgResult);
    }


    @Operation(summary = "登录时未激活的账号发送激活邮件")
    @Parameter(name = "email", description = "用户邮箱地址", in = ParameterIn.QUERY, required = true)
    @PostMapping(value = "loginBtnSendEmail")
    @ResponseBody
    public Wrapper loginBtnSendEmail(String email,@LoginDevice String deviceId) {
        // Sends the activation email for an unactivated account found at login. The result is
        // always true when the service does not throw.
        passportVerifyUserService.loginBtnSendEmail(email,deviceId);
        return handleResult(true);
    }

    @Operation(summary = "绑定手机")
    @Parameters({
            @Parameter(name = "mobile", description = "手机号", in = ParameterIn.QUERY, required = true),
            @Parameter(name = "code", description = "验证码", in = ParameterIn.QUERY, required = true),
            @Parameter(name = "token", description = "登录token", in = ParameterIn.QUERY),
    })
    @PostMapping(value = "bindMobile")
    @ResponseBody
    public Wrapper bindMobile(@LoginUser Integer userId,@LoginToken String token,String mobile,String code) {
        // Binding needs a logged-in user. The service checks the mobile number and code together
        // with the user id and token.
        if(userId==null){
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        passportVerifyUserService.bindMobile(userId,token,mobile,code);
        return handleResult(true);
    }

    @Operation(summary = "发送验证码")
    @Parameter(name = "mobile", description = "用户手机", in = ParameterIn.QUERY, required = true)
    @PostMapping(value = "sendOneSMS")
    @ResponseBody
    public Wrapper sendOneSMS(String mobile,@LoginToken String token,@LoginUser Integer userId,@LoginDevice String deviceId) {
        // Only logged-in users can request a code. The service's string result, named expired, is
        // returned as the response data.
        if(userId==null){
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        String expired = passportVerifyUserService.sendOneSMS(mobile,token,userId,deviceId);
        return handleResult(expired);
    }

    /**
     * Like appleInappNotity, this mapping accepts any HTTP method. textbookId, lessonType and type
     * are passed to the service unchecked.
     */
    @RequestMapping(value = "roundTableRights")
    @ResponseBody
    public Wrapper roundTableRights(@LoginUser Integer userId,@LoginToken String token,String textbookId,String lessonType,String type) {
        if(userId==null){
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
     // The service returns a JSONObject that is wrapped as is for the client.
     JSONObject res=  passportVerifyUserService.roundTableRights(userId,token,textbookId,lessonType,type);
        return handleResult(res);
    }






}
