/*
 * Passport account service over PassportVerifyUserEntity. It extends IService with registration
 * and activation, password reset and change, login by password, social account or device id,
 * logout, SMS and email sending, mobile binding, and in-app purchase handling for Google Play and
 * Apple. Login flows return LgResult and lookups return UserInfo. The platform purchase calls
 * return a fastjson JSONObject or a list of Google SubscriptionPurchase.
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

    void register(PassportVerifyUserEntity user, String deviceId, String fbclid);

    boolean activateRegister(String code);

    void sendRegActivateEmail(String email, String language);

    void forgetPassword(String email, String language);

    /**
     * Overloaded with the next method: this form takes only the code and returns a String, while
     * the other also takes a new password and returns nothing.
     */
    String activateForgetPassword(String code);

    void activateForgetPassword(String code, String password);

    void updatePassword(Integer id, String password, String currentPassword, String token, String deviceId);

    void updateUserMessage(Integer id, PassportVerifyUserEntity user);

    /**
     * There are two lookups: this one takes id, mobile and email together, and the next takes id
     * alone.
     */
    UserInfo getUserInfo(Integer id, String mobile, String email);

    UserInfo getUserInfo(Integer id);

    void record(UserPrivacyRecordEntity record);

    boolean checkEmailAvailable(String email);

    LgResult login(LgUser lgUser, String token, String fbclid, String trademark);

    void lastUseClient(Integer id, String clientType);

    /**
     * isBwPlus is a boxed Boolean, so unlike a primitive it may be passed as null.
     */
    LgResult socialLoginMember(PassportVerifyThirdUser verifyUser, Integer userId,String loginType, String deviceId, String fbclid, String trademark, Boolean isBwPlus);

    LgResult logOut(String token);

    LgResult deviceIdLogin(String deviceId, String token);

    void loginBtnSendEmail(String email, String btn);

    String sendOneSMS(String mobile, String type, Integer intType, String ip);

    void bindMobile(Integer userId, String mobile, String smsCode, String deviceId);

    void needForgetPassword(Integer userId, String email);

    /**
     * Takes the product id and pay token as plain strings, along with currency and package name.
     * The Google and Apple variants below take structured purchase objects instead.
     */
    String upInappOrder(String deviceId, String token, String productId, String payToken, String source, String currency, String packageName);

    List<SubscriptionPurchase> upGoogleInappOrder(GoogleInappPurchases googleInappPurchases, Integer userId, String token, String source);

    JSONObject upAppleInappOrder(Integer userId, String token, String deviceId, AppleInappPurchases appleInappPurchases);

    InappInfo getInappInfo(String email);

    JSONObject roundTableRights(Integer userId, String deviceId, String token, String orderId, String source);

    Boolean checkActivate(String email);

    PassportVerifyUserEntity getUserByEmail(String email);

    void appleInappNotity(JSONObject notification);
}
