/*
 * Declares passport-user operations on top of the MyBatis-Plus IService CRUD for
 * PassportVerifyUserEntity. They cover registration and its activation by code, password reset and
 * change, and profile lookup and update. They also cover login by credentials, by a third-party
 * account or by device id, logout, and mobile binding through SMS. The last group uploads in-app
 * purchases for Google and Apple. Many of the methods take a device id or a token beside the user
 * id, so callers pass the client context along with the account.
 */
package com.norvavel.bwplus.user.service;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.IService;
import com.google.api.services.androidpublisher.model.SubscriptionPurchase;
import com.norvavel.bwplus.user.entity.PassportVerifyUserEntity;
import com.norvavel.bwplus.user.entity.UserPrivacyRecordEntity;
import com.norvavel.bwplus.user.vo.AppleInappPurchases;
import com.norvavel.bwplus.user.vo.GoogleInappPurchases;
import com.norvavel.bwplus.user.vo.InappInfo;
import com.norvavel.bwplus.user.vo.LgResult;
import com.norvavel.bwplus.user.vo.LgUser;
import com.norvavel.bwplus.user.vo.PassportVerifyThirdUser;
import com.norvavel.bwplus.user.vo.UserInfo;

import java.util.List;

public interface PassportVerifyUserService extends IService<PassportVerifyUserEntity> {

    void register(PassportVerifyUserEntity user, String deviceId, String fdl);

    boolean activateRegister(String code);

    void sendRegActivateEmail(String email, String deviceId);

    void forgetPassword(String email, String deviceId);

    /**
     * This form takes only the activation code and returns a String. The two-argument overload
     * below instead takes encrypEmail and a new password and returns nothing.
     */
    String activateForgetPassword(String code);

    void activateForgetPassword(String encrypEmail, String password);

    void updatePassword(Integer id, String token, String oldPassword, String newPassword, String deviceId);

    void updateUserMessage(Integer id, PassportVerifyUserEntity user);

    /**
     * This overload also takes the device id and the token, while the one-argument form below
     * takes the user id alone.
     */
    UserInfo getUserInfo(Integer id, String deviceId, String token);

    UserInfo getUserInfo(Integer id);

    void record(UserPrivacyRecordEntity record);

    boolean checkEmailAvailable(String email);

    /**
     * Returns LgResult, the same result type as socialLoginMember, logOut and deviceIdLogin.
     */
    LgResult login(LgUser lgUser, String deviceId, String token, String fdl);

    void lastUseClient(Integer id, String token);

    LgResult socialLoginMember(PassportVerifyThirdUser thirdUser, Integer loginMethod,String token, String deviceId, String json, String bindEmail, Boolean bindOldEmail);

    LgResult logOut(String token);

    LgResult deviceIdLogin(String deviceId, String token);

    void loginBtnSendEmail(String email, String deviceId);

    /**
     * Returns a String, while bindMobile below takes a mobile number plus a code.
     */
    String sendOneSMS(String mobile, String token, Integer userId, String deviceId);

    void bindMobile(Integer userId, String token, String mobile, String code);

    void needForgetPassword(Integer userId, String password);

    /**
     * The three purchase uploads return different shapes: a String here, a SubscriptionPurchase
     * list for Google, and a JSONObject for Apple.
     */
    String upInappOrder(String deviceId, String token, String productId, String payToken, String source, String currency, String packageName);

    List<SubscriptionPurchase> upGoogleInappOrder(GoogleInappPurchases googleInappPurchases, Integer userId, String token, String source);

    JSONObject upAppleInappOrder(Integer userId, String token, String deviceId, AppleInappPurchases appleInappPurchases);

    InappInfo getInappInfo(String type);

    JSONObject roundTableRights(Integer userId, String deviceId, String token, String orderId, String source);

    /**
     * Returns a boxed Boolean, unlike checkEmailAvailable, which returns a primitive boolean.
     */
    Boolean checkActivate(String email);

    PassportVerifyUserEntity getUserByEmail(String email);

    void appleInappNotity(JSONObject notification);
}
