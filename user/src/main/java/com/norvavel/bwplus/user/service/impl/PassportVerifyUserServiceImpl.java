/*
 * Implements the account flows: email registration and activation links, password reset and
 * change, profile edits, SMS mobile binding, email and third-party login, device-token login, and
 * Google and Apple subscription checks. Password, activation, login and mobile changes go first to
 * the SSO API through checkSso, which throws on failure, and only then to the local table. Login
 * tokens live in a Redis hash keyed by the token plus a user_verify record; saveToken writes both
 * and removeToken drops both. Verified purchases pass through saveOrder into order, log and
 * member-level tables. After that, refreshTokenLevel copies the new level into the caller's token
 * hash.
 */
package com.norvavel.bwplus.user.service.impl;

import cn.hutool.core.lang.Validator;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.androidpublisher.AndroidPublisher;
import com.google.api.services.androidpublisher.model.SubscriptionPurchase;
import com.google.common.base.Preconditions;
import com.norvavel.bwplus.common.base.enums.ErrorCodeEnum;
import com.norvavel.bwplus.common.base.exception.BizException;
import com.norvavel.bwplus.common.core.constant.business.BusinessConfigState;
import com.norvavel.bwplus.common.core.constant.redis.RedisPrefix;
import com.norvavel.bwplus.common.core.constant.user.LevelType;
import com.norvavel.bwplus.common.core.constant.user.LoginKey;
import com.norvavel.bwplus.common.core.constant.user.PassportUserDeviceStatus;
import com.norvavel.bwplus.common.core.constant.user.PassportVerifyUserState;
import com.norvavel.bwplus.common.core.constant.user.PasswordState;
import com.norvavel.bwplus.common.core.constant.user.TokenKey;
import com.norvavel.bwplus.common.core.constant.user.UserVerifyType;
import com.norvavel.bwplus.common.core.dao.UserVerifyDao;
import com.norvavel.bwplus.common.core.entity.UserVerifyEntity;
import com.norvavel.bwplus.common.core.notify.NotifyService;
import com.norvavel.bwplus.common.core.notify.SmsResult;
import com.norvavel.bwplus.common.core.notify.SmsSender;
import com.norvavel.bwplus.common.core.service.BusinessConfigService;
import com.norvavel.bwplus.common.core.utils.RegexUtil;
import com.norvavel.bwplus.common.core.utils.UserVerifyUtil;
import com.norvavel.bwplus.common.util.DESUtil;
import com.norvavel.bwplus.common.util.RedisKeyUtil;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;
import com.norvavel.bwplus.user.api.BwApi;
import com.norvavel.bwplus.user.api.PointApi;
import com.norvavel.bwplus.user.api.SsoApi;
import com.norvavel.bwplus.user.dao.MemberChangeRecordDao;
import com.norvavel.bwplus.user.dao.PassportUserDeviceDao;
import com.norvavel.bwplus.user.dao.PassportVerifyUserDao;
import com.norvavel.bwplus.user.dao.UserPrivacyRecordDao;
import com.norvavel.bwplus.user.entity.InappNotityEntity;
import com.norvavel.bwplus.user.entity.InappOrderEntity;
import com.norvavel.bwplus.user.entity.InappOrderLogEntity;
import com.norvavel.bwplus.user.entity.MemberChangeRecordEntity;
import com.norvavel.bwplus.user.entity.PassportUserDeviceEntity;
import com.norvavel.bwplus.user.entity.PassportVerifyUserEntity;
import com.norvavel.bwplus.user.entity.UserPrivacyRecordEntity;
import com.norvavel.bwplus.user.exceptions.UserBizException;
import com.norvavel.bwplus.user.service.BwBwplusUserBindService;
import com.norvavel.bwplus.user.service.DeviceChannelService;
import com.norvavel.bwplus.user.service.InappNotityService;
import com.norvavel.bwplus.user.service.InappOrderLogService;
import com.norvavel.bwplus.user.service.InappOrderService;
import com.norvavel.bwplus.user.service.MemberLevelService;
import com.norvavel.bwplus.user.service.PassportVerifyUserService;
import com.norvavel.bwplus.user.vo.AppleInappPurchases;
import com.norvavel.bwplus.user.vo.BwResult;
import com.norvavel.bwplus.user.vo.BwUserInfoVo;
import com.norvavel.bwplus.user.vo.GoogleInappPurchases;
import com.norvavel.bwplus.user.vo.InappInfo;
import com.norvavel.bwplus.user.vo.InappProduct;
import com.norvavel.bwplus.user.vo.InappType;
import com.norvavel.bwplus.user.vo.LgResult;
import com.norvavel.bwplus.user.vo.LgUser;
import com.norvavel.bwplus.user.vo.MemberUser;
import com.norvavel.bwplus.user.vo.PassportVerifyThirdUser;
import com.norvavel.bwplus.user.vo.UserInfo;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 用户账号：注册激活、登录登出、密码、资料、手机绑定、应用内购买
 */
@Service("passportVerifyUserService")
public class PassportVerifyUserServiceImpl extends ServiceImpl<PassportVerifyUserDao, PassportVerifyUserEntity> implements PassportVerifyUserService {

    private static final Logger log = LoggerFactory.getLogger(PassportVerifyUserServiceImpl.class);
    //激活、重置密码链接有效期(秒)
    private static final int LINK_TIME = 60 * 60 * 24;
    //手机验证码有效期(秒)
    private static final int CODE_TIME = 60 * 5;
    //注册来源 BW 会员(与 PassportVerifyUserController.checkActivate 一致)
    private static final Integer BW_REGIST = 6;
    /**
     * One SecureRandom serves both SMS codes and password salts. SecureRandom is thread-safe, so
     * all requests can share it.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    /**
     * A single OkHttpClient is reused for every Apple receipt call, so they share its connection
     * pool.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();

    @Autowired
    private PassportVerifyUserDao passportVerifyUserDao;
    /**
     * Keeps verification records (activation links, reset links, login tokens) under a Redis key.
     * It reads them by that key and deletes them by key or by user and type.
     */
    @Autowired
    private UserVerifyUtil userVerifyUtil;
    /**
     * Queried directly only when a password reset is confirmed, to require an unexpired
     * FORGETPWD_ACTIVATE row for the user.
     */
    @Autowired
    private UserVerifyDao userVerifyDao;
    @Autowired
    private StringRedisTemplate stringRedisTemplate;
    /**
     * Remote SSO account service. Every call to it in this class is wrapped in checkSso.
     */
    @Autowired
    private SsoApi ssoApi;
    @Autowired
    private BwApi bwApi;
    /**
     * Used only by doLogin, to merge a device's points into the user who logs in on it.
     */
    @Autowired
    private PointApi pointApi;
    @Autowired
    private BwBwplusUserBindService bwBwplusUserBindService;
    @Autowired
    private DeviceChannelService deviceChannelService;
    @Autowired
    private PassportUserDeviceDao passportUserDeviceDao;
    /**
     * Levels returned in results and cached in token hashes come from here, not from the user
     * row's level column.
     */
    @Autowired
    private MemberLevelService memberLevelService;
    @Autowired
    private MemberChangeRecordDao memberChangeRecordDao;
    @Autowired
    private InappOrderService inappOrderService;
    @Autowired
    private InappOrderLogService inappOrderLogService;
    @Autowired
    private InappNotityService inappNotityService;
    @Autowired
    private UserPrivacyRecordDao userPrivacyRecordDao;
    @Autowired
    private BusinessConfigService businessConfigService;
    @Autowired
    private NotifyService notifyService;
    @Autowired
    private SmsSender smsSender;

    //邮件中链接的根地址
    @Value("${bwplus.user.baseUrl}")
    private String baseUrl;
    //重置密码页面
    @Value("${bwplus.user.resetPasswordUrl}")
    private String resetPasswordUrl;
    /**
     * Root URL given to the AndroidPublisher client built in googleOrder.
     */
    @Value("${bwplus.api.google.rootUrl}")
    private String googleRootUrl;
    /**
     * Endpoint that appleOrder posts each receipt to.
     */
    @Value("${bwplus.api.apple.verifyReceiptUrl}")
    private String appleVerifyReceiptUrl;
    /**
     * The trailing colon lets the property be absent without failing startup. The value is sent as
     * the password field of each receipt request.
     */
    @Value("${bwplus.api.apple.password:}")
    private String applePassword;

    /**
     * Validates the request, creates the SSO account, inserts a local row in the not-checked state
     * and mails an activation link. A duplicate email fails with USER1005 before SSO is called.
     */
    @Override
    public void register(PassportVerifyUserEntity user, String deviceId, String fdl) {
        // A blank password fails with IllegalArgumentException from Preconditions, before the
        // email and mobile checks run.
        Preconditions.checkArgument(StringUtils.isNotBlank(user.getPassword()), "密碼不能為空");
        if (!Validator.isEmail(user.getEmail())) {
            throw new UserBizException(ErrorCodeEnum.USER1003);
        }
        // The unbound mobile is optional. When given, it must match the Taiwan mobile format.
        if (StringUtils.isNotBlank(user.getUnbindmobile()) && !RegexUtil.isTaiwanMobileExact(user.getUnbindmobile())) {
            throw new UserBizException(ErrorCodeEnum.USER1004);
        }
        if (getUserByEmail(user.getEmail()) != null) {
            throw new UserBizException(ErrorCodeEnum.USER1005);
        }
        // checkSso throws if SSO rejects the registration, so in that case no local row is
        // written.
        checkSso(ssoApi.register(user.getEmail(), null, user.getPassword()));
        // 只保留注册填写的字段，等级、权益、状态等不取自请求
        PassportVerifyUserEntity entity = new PassportVerifyUserEntity();
        entity.setEmail(user.getEmail());
        entity.setUnbindmobile(user.getUnbindmobile());
        entity.setRealName(user.getRealName());
        entity.setSex(user.getSex());
        entity.setBirthday(user.getBirthday());
        entity.setRegip(user.getRegip());
        entity.setUserFrom(PassportVerifyUserState.CUSTOM_REGIST);
        entity.setState(PassportVerifyUserState.USER_NOT_CHECKED);
        entity.setBindMobile(0);
        // setPassword draws a fresh salt and stores only the hash, not the plain password.
        setPassword(entity, user.getPassword());
        entity.setCreateTime(new Date());
        entity.setUpdateTime(entity.getCreateTime());
        // The insert must come before sendActivateMail and saveFdl, because both use the id the
        // database generates here.
        passportVerifyUserDao.insert(entity);
        sendActivateMail(entity, deviceId);
        deviceChannelService.saveFdl(fdl, entity.getId(), deviceId);
    }

    /**
     * Resolves the token through its Redis key, activates the SSO account, then sets the local
     * state from the mobile binding. bindMobile 1 gives CHECKED_PHONE_AND_MAIL; any other value
     * gives CHECKED_MAIL_NO_PHONE. Returns false when the record names a user that no longer
     * exists.
     */
    @Override
    public boolean activateRegister(String token) {
        UserVerifyEntity userVerify = userVerifyUtil.getUserVerifyByK(RedisKeyUtil.getActivateRegisterTokenKey(token));
        // 链接已用过或已过期
        if (userVerify == null) {
            throw new UserBizException(ErrorCodeEnum.USER1006);
        }
        PassportVerifyUserEntity user = passportVerifyUserDao.selectById(userVerify.getUserId());
        if (user == null) {
            return false;
        }
        // SSO is activated before the local update, so an SSO failure leaves the local state as it
        // was.
        checkSso(ssoApi.activate(user.getEmail(), null));
        // Only id, state and updateTime are set, so updateById touches just those columns under
        // MyBatis-Plus's default of skipping null fields.
        PassportVerifyUserEntity update = new PassportVerifyUserEntity();
        update.setId(user.getId());
        update.setState(Integer.valueOf(1).equals(user.getBindMobile()) ? PassportVerifyUserState.CHECKED_PHONE_AND_MAIL : PassportVerifyUserState.CHECKED_MAIL_NO_PHONE);
        update.setUpdateTime(new Date());
        passportVerifyUserDao.updateById(update);
        // Deletes every REG_ACTIVATE record of the user, so this link and any other pending
        // activation links stop working.
        userVerifyUtil.delByUserIdAndType(user.getId(), UserVerifyType.REG_ACTIVATE);
        return true;
    }

    /**
     * Resends the activation mail. An unknown email fails with USER1008, an already active account
     * with USER1009.
     */
    @Override
    public void sendRegActivateEmail(String email, String deviceId) {
        PassportVerifyUserEntity user = getUserByEmail(email);
        if (user == null) {
            throw new UserBizException(ErrorCodeEnum.USER1008);
        }
        if (isActive(user)) {
            throw new UserBizException(ErrorCodeEnum.USER1009);
        }
        // 旧链接作废
        userVerifyUtil.delByUserIdAndType(user.getId(), UserVerifyType.REG_ACTIVATE);
        sendActivateMail(user, deviceId);
    }

    /**
     * Issues a reset link valid for LINK_TIME (86400 seconds). It stores a FORGETPWD_ACTIVATE
     * record under a fresh token, with the email as its value, then mails the link.
     */
    @Override
    public void forgetPassword(String email, String deviceId) {
        PassportVerifyUserEntity user = getUserByEmail(email);
        if (user == null) {
            throw new UserBizException(ErrorCodeEnum.USER1008);
        }
        // 第三方登录的账号没有本站密码
        if (!PassportVerifyUserState.CUSTOM_REGIST.equals(user.getUserFrom()) && StringUtils.isBlank(user.getPassword())) {
            // Refused only when the account did not come from custom registration and has no
            // password. The message comes from business config, or USER1011's own text when that
            // config is blank.
            String message = businessConfigService.getValueByName(BusinessConfigState.THIRD_LOGIN_FORGET_PASSWORD);
            throw new BizException(ErrorCodeEnum.USER1011.getCode(), StringUtils.isBlank(message) ? ErrorCodeEnum.USER1011.getMessage() : message);
        }
        String token = newToken();
        userVerifyUtil.set(user.getId(), deviceId, RedisKeyUtil.getActivatePasswordTokenKey(token), user.getEmail(), UserVerifyType.FORGETPWD_ACTIVATE, LINK_TIME);
        // activateForgetPassword(String) later turns the token in this URL back into the same
        // Redis key.
        String url = baseUrl + "/user/activateForgetPassword/" + token;
        notifyService.notifyMail("重設密碼", user.getEmail(), "<p>請點擊以下連結重設密碼：</p><p><a href=\"" + url + "\">" + url + "</a></p>");
    }

    /**
     * Looks up the reset record by token and returns the reset page URL. The URL carries the
     * DES-encrypted email taken from the record's value.
     */
    @Override
    public String activateForgetPassword(String token) {
        UserVerifyEntity userVerify = userVerifyUtil.getUserVerifyByK(RedisKeyUtil.getActivatePasswordTokenKey(token));
        if (userVerify == null) {
            throw new UserBizException(ErrorCodeEnum.USER1006);
        }
        String encrypEmail;
        try {
            encrypEmail = new DESUtil().encrypt(userVerify.getV());
        } catch (Exception e) {
            throw new UserBizException(ErrorCodeEnum.USER1010);
        }
        // The encrypted email is URL-encoded because it is placed in a query string.
        return resetPasswordUrl + "?encrypEmail=" + URLEncoder.encode(encrypEmail, StandardCharsets.UTF_8);
    }

    /**
     * Completes a reset from the reset page. It decrypts the email, requires an unexpired reset
     * record for that user, updates SSO and then the local hash, and finally deletes the reset
     * records so the link cannot be used again.
     */
    @Override
    public void activateForgetPassword(String encrypEmail, String password) {
        Preconditions.checkArgument(StringUtils.isNotBlank(password), "密碼不能為空");
        String email;
        try {
            // A value that cannot be decrypted becomes USER1007 instead of a server error.
            email = new DESUtil().decrypt(encrypEmail);
        } catch (Exception e) {
            throw new UserBizException(ErrorCodeEnum.USER1007);
        }
        PassportVerifyUserEntity user = getUserByEmail(email);
        if (user == null) {
            throw new UserBizException(ErrorCodeEnum.USER1008);
        }
        // 须有未过期的重置链接，重置后作废
        if (userVerifyDao.selectCount(Wrappers.lambdaQuery(UserVerifyEntity.class)
                .eq(UserVerifyEntity::getUserId, user.getId())
                .eq(UserVerifyEntity::getType, UserVerifyType.FORGETPWD_ACTIVATE)
                .gt(UserVerifyEntity::getEndTime, new Date())) < 1) {
            // Reached when no reset record for the user has an end time in the future, for example
            // after the link expired or a reset already completed.
            throw new UserBizException(ErrorCodeEnum.USER1006);
        }
        // SSO is updated first; if it fails, checkSso throws and the local hash stays unchanged.
        checkSso(ssoApi.forgetPassword(email, null, password));
        updatePassword(user.getId(), password);
        userVerifyUtil.delByUserIdAndType(user.getId(), UserVerifyType.FORGETPWD_ACTIVATE);
    }

    /**
     * Changes a logged-in user's password. The old password is first checked against the stored
     * salted hash, and a mismatch gives USER1012.
     */
    @Override
    public void updatePassword(Integer userId, String token, String oldPassword, String newPassword, String deviceId) {
        Preconditions.checkArgument(StringUtils.isNotBlank(newPassword), "新密碼不能為空");
        PassportVerifyUserEntity user = getExistUser(userId);
        if (!checkPassword(user, oldPassword)) {
            throw new UserBizException(ErrorCodeEnum.USER1012);
        }
        // The old password is passed to SSO together with the new one.
        checkSso(ssoApi.updatePassword(user.getEmail(), null, oldPassword, newPassword));
        // Calls the private overload, which draws a new salt for the new hash.
        updatePassword(userId, newPassword);
    }

    /**
     * Copies only name, unbound mobile, sex and birthday onto a sparse entity, so email, state and
     * level cannot change here. Zero affected rows means the id does not exist and is reported as
     * USER1008.
     */
    @Override
    public void updateUserMessage(Integer userId, PassportVerifyUserEntity user) {
        if (StringUtils.isNotBlank(user.getUnbindmobile()) && !RegexUtil.isTaiwanMobileExact(user.getUnbindmobile())) {
            throw new UserBizException(ErrorCodeEnum.USER1004);
        }
        PassportVerifyUserEntity update = new PassportVerifyUserEntity();
        update.setId(userId);
        update.setRealName(user.getRealName());
        update.setUnbindmobile(user.getUnbindmobile());
        update.setSex(user.getSex());
        update.setBirthday(user.getBirthday());
        update.setUpdateTime(new Date());
        if (passportVerifyUserDao.updateById(update) < 1) {
            throw new UserBizException(ErrorCodeEnum.USER1008);
        }
    }

    /**
     * With no user id, returns an info that holds only the default gold level. Otherwise it calls
     * the one-argument form.
     */
    @Override
    public UserInfo getUserInfo(Integer userId, String deviceId, String token) {
        if (userId == null) {
            // 未登录的设备只有默认等级
            UserInfo.Info info = new UserInfo.Info();
            info.setLevel(String.valueOf(LevelType.LEVEL_GOLD));
            UserInfo userInfo = new UserInfo();
            userInfo.setInfo(info);
            return userInfo;
        }
        return getUserInfo(userId);
    }

    /**
     * Builds the profile from the stored row, but takes the level from MemberLevelService. A
     * missing user throws USER1008 through getExistUser.
     */
    @Override
    public UserInfo getUserInfo(Integer userId) {
        PassportVerifyUserEntity user = getExistUser(userId);
        UserInfo.Info info = new UserInfo.Info();
        info.setId(user.getId());
        info.setEmail(user.getEmail());
        info.setRealname(user.getRealName());
        info.setMobile(user.getMobile());
        info.setBindMobile(user.getBindMobile());
        info.setLevel(memberLevelService.getMemberLevelByUserId(user.getId()));
        UserInfo userInfo = new UserInfo();
        userInfo.setInfo(info);
        return userInfo;
    }

    /**
     * Inserts the consent record as received, without validation.
     */
    @Override
    public void record(UserPrivacyRecordEntity record) {
        userPrivacyRecordDao.insert(record);
    }

    /**
     * Returns true when a row with this email exists. A blank email returns false, because
     * getUserByEmail gives null without querying.
     */
    @Override
    public boolean checkEmailAvailable(String email) {
        return getUserByEmail(email) != null;
    }

    /**
     * Checks the stored hash, then requires an active state, then logs in to SSO and passes the
     * SSO token, if any, to doLogin. An unknown email and a wrong password both give USER1013.
     */
    @Override
    public LgResult login(LgUser lgUser, String deviceId, String token, String fdl) {
        Preconditions.checkArgument(StringUtils.isNotBlank(lgUser.getUsername()) && StringUtils.isNotBlank(lgUser.getPassword()), "用戶名和密碼不能為空");
        PassportVerifyUserEntity user = getUserByEmail(lgUser.getUsername());
        if (user == null || !checkPassword(user, lgUser.getPassword())) {
            throw new UserBizException(ErrorCodeEnum.USER1013);
        }
        if (!isActive(user)) {
            throw new UserBizException(ErrorCodeEnum.USER1014);
        }
        Wrapper wrapper = checkSso(ssoApi.login(user.getEmail(), null, lgUser.getPassword()));
        return doLogin(user, deviceId, token, fdl, ssoToken(wrapper));
    }

    /**
     * Only lastUseClientTime is stamped. Because the update is sparse, the lastUseClient column
     * keeps its value.
     */
    @Override
    public void lastUseClient(Integer userId, String token) {
        PassportVerifyUserEntity update = new PassportVerifyUserEntity();
        update.setId(userId);
        update.setLastUseClientTime(new Date());
        passportVerifyUserDao.updateById(update);
    }

    /**
     * Signs in through a third party; loginMethod becomes both the SSO third type and the local
     * userFrom. For BW members the BW API checks the credentials and supplies the third id, and
     * also the email unless bindEmail was given. A new account is active at once, unless its email
     * came from bindEmail. In that case an activation mail is sent and the call ends with USER1028
     * until the email is verified.
     */
    @Override
    public LgResult socialLoginMember(PassportVerifyThirdUser thirdUser, Integer loginMethod, String token, String deviceId, String json, String bindEmail, Boolean bindOldEmail) {
        Preconditions.checkArgument(loginMethod != null, "登入方式不能為空");
        String thirdType = String.valueOf(loginMethod);
        String thirdId = thirdUser.getThirdId();
        // An explicit bindEmail overrides the email reported by the provider.
        String email = StringUtils.isNotBlank(bindEmail) ? bindEmail : thirdUser.getEmail();
        BwUserInfoVo bwUser = null;
        if (BW_REGIST.equals(loginMethod)) {
            // BW 会员：由 BW 接口验证账号密码
            BwResult<BwUserInfoVo> bwResult = bwApi.getBwUser(thirdUser.getEmail(), thirdUser.getPassword(), thirdUser.getLoginIp());
            // A null reply, any code other than 200, or null data all count as failed BW
            // credentials.
            if (bwResult == null || !Integer.valueOf(200).equals(bwResult.getCode()) || bwResult.getData() == null) {
                throw new UserBizException(ErrorCodeEnum.USER1022);
            }
            bwUser = bwResult.getData();
            thirdId = bwUser.getId();
            if (StringUtils.isBlank(bindEmail) && StringUtils.isNotBlank(bwUser.getEmail())) {
                email = bwUser.getEmail();
            }
        }
        if (StringUtils.isBlank(email)) {
            throw new UserBizException(ErrorCodeEnum.USER1023);
        }
        PassportVerifyUserEntity user = getUserByEmail(email);
        // 邮箱已属于其他来源的账号，须确认后绑定
        if (user != null && !loginMethod.equals(user.getUserFrom())) {
            // The email belongs to an account of another source. Without bindOldEmail true,
            // linking is refused with USER1027; with it, SSO binds the third identity to that
            // account.
            if (!Boolean.TRUE.equals(bindOldEmail)) {
                throw new UserBizException(ErrorCodeEnum.USER1027);
            }
            checkSso(ssoApi.bindThirdUser(email, null, thirdType, thirdId));
        }
        // thirdLogin runs for both new and existing accounts. Its result may carry the SSO token
        // that doLogin keeps.
        Wrapper wrapper = checkSso(ssoApi.thirdLogin(email, null, thirdType, thirdId, bindEmail));
        if (user == null) {
            user = new PassportVerifyUserEntity();
            user.setEmail(email);
            user.setRealName(thirdUser.getRealName());
            user.setRegip(thirdUser.getLoginIp());
            user.setUserFrom(loginMethod);
            // 自行填写的邮箱须经邮件验证
            user.setState(StringUtils.isNotBlank(bindEmail) ? PassportVerifyUserState.THIRD_USER_NOT_CHECKED : PassportVerifyUserState.CHECKED_MAIL_NO_PHONE);
            user.setBindMobile(0);
            user.setCreateTime(new Date());
            user.setUpdateTime(user.getCreateTime());
            // No password or salt is set, so these accounts have a blank password, which
            // forgetPassword and needForgetPassword test for.
            passportVerifyUserDao.insert(user);
            if (PassportVerifyUserState.THIRD_USER_NOT_CHECKED.equals(user.getState())) {
                sendActivateMail(user, deviceId);
            }
        }
        // Checked after the insert, so an existing account still awaiting email verification is
        // stopped here too, not only a new one.
        if (PassportVerifyUserState.THIRD_USER_NOT_CHECKED.equals(user.getState())) {
            throw new UserBizException(ErrorCodeEnum.USER1028);
        }
        if (bwUser != null) {
            // Records the link between the BW card number and the local user, with the BW data
            // stored as JSON.
            bwBwplusUserBindService.updateBwplusUserBind(bwUser.getId(), user.getId(), JSON.toJSONString(bwUser));
        }
        if (StringUtils.isNotBlank(json)) {
            // The raw provider JSON is kept per user in Redis, set here without an expiry.
            stringRedisTemplate.opsForValue().set(RedisKeyUtil.getThirdLoginKey(user.getId()), json);
        }
        return doLogin(user, deviceId, token, null, ssoToken(wrapper));
    }

    @Override
    public LgResult logOut(String token) {
        // The device is read before removeToken deletes the hash that holds it.
        String deviceId = userVerifyUtil.getDeviceIdByRedisKOrK(RedisKeyUtil.getLoginTokenKey(token));
        removeToken(token);
        if (StringUtils.isBlank(deviceId)) {
            return null;
        }
        // 登出后设备继续以设备身份使用
        return deviceIdLogin(deviceId, null);
    }

    @Override
    public LgResult deviceIdLogin(String deviceId, String token) {
        if (StringUtils.isNotBlank(token)) {
            String key = RedisKeyUtil.getLoginTokenKey(token);
            // A token counts as still valid when its stored data names a user or a device. Its
            // level is then recomputed, with a null user id for a device-only token.
            String userId = userVerifyUtil.getUserIdByRedisKOrK(key);
            // token 仍有效则沿用
            if (userId != null || userVerifyUtil.getDeviceIdByRedisKOrK(key) != null) {
                LgResult lgResult = new LgResult();
                lgResult.setToken(token);
                lgResult.setUserId(userId == null ? null : Integer.valueOf(userId));
                lgResult.setLevel(memberLevelService.getMemberLevelByUserId(lgResult.getUserId()));
                return lgResult;
            }
        }
        // Without a reusable token, a device id is required (USER1002).
        if (StringUtils.isBlank(deviceId)) {
            throw new UserBizException(ErrorCodeEnum.USER1002);
        }
        LgResult lgResult = new LgResult();
        lgResult.setToken(newToken());
        lgResult.setLevel(String.valueOf(LevelType.LEVEL_GOLD));
        // The user id is null, so saveToken writes only the device and level fields.
        saveToken(lgResult.getToken(), null, deviceId, lgResult.getLevel());
        return lgResult;
    }

    /**
     * Behaves like sendRegActivateEmail, including its errors.
     */
    @Override
    public void loginBtnSendEmail(String email, String deviceId) {
        sendRegActivateEmail(email, deviceId);
    }

    /**
     * Checks the Taiwan format and whether the account may bind this number, stores a six-digit
     * code in Redis for CODE_TIME, then sends it by SMS. Returns the lifetime in seconds as text,
     * "300".
     */
    @Override
    public String sendOneSMS(String mobile, String token, Integer userId, String deviceId) {
        if (!RegexUtil.isTaiwanMobileExact(mobile)) {
            throw new UserBizException(ErrorCodeEnum.USER1004);
        }
        checkMobileBindable(getExistUser(userId), mobile);
        // nextInt(1000000) gives 0 to 999999, and %06d pads it, so 42 becomes "000042".
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        // Keyed by mobile, so a second request for the same number overwrites the earlier code.
        stringRedisTemplate.opsForValue().set(RedisKeyUtil.getVerificationCodeKey(mobile), code, Duration.ofSeconds(CODE_TIME));
        // CODE_TIME / 60 shows the 300 seconds as 5 minutes in the message.
        SmsResult smsResult = smsSender.send(mobile, "您的驗證碼為 " + code + "，" + CODE_TIME / 60 + " 分鐘內有效。");
        if (smsResult == null || !smsResult.isSuccessful()) {
            throw new BizException(Wrapper.ERROR_CODE, "簡訊發送失敗");
        }
        return String.valueOf(CODE_TIME);
    }

    /**
     * Confirms the SMS code, checks bindability again, binds the number in SSO and then locally,
     * and deletes the code.
     */
    @Override
    public void bindMobile(Integer userId, String token, String mobile, String code) {
        Preconditions.checkArgument(StringUtils.isNotBlank(mobile) && StringUtils.isNotBlank(code), "手機號和驗證碼不能為空");
        String key = RedisKeyUtil.getVerificationCodeKey(mobile);
        String savedCode = stringRedisTemplate.opsForValue().get(key);
        // A missing code means it expired or was never sent (USER1018). A code that differs gives
        // USER1019.
        if (savedCode == null) {
            throw new UserBizException(ErrorCodeEnum.USER1018);
        }
        if (!savedCode.equals(code)) {
            throw new UserBizException(ErrorCodeEnum.USER1019);
        }
        PassportVerifyUserEntity user = getExistUser(userId);
        // Checked again because another account may have bound the number after the code was sent.
        checkMobileBindable(user, mobile);
        checkSso(ssoApi.bindMobile(user.getEmail(), mobile));
        PassportVerifyUserEntity update = new PassportVerifyUserEntity();
        update.setId(userId);
        update.setMobile(mobile);
        update.setBindMobile(1);
        // Only the mail-checked state moves up to phone-and-mail; other states keep their value.
        if (PassportVerifyUserState.CHECKED_MAIL_NO_PHONE.equals(user.getState())) {
            update.setState(PassportVerifyUserState.CHECKED_PHONE_AND_MAIL);
        }
        update.setUpdateTime(new Date());
        passportVerifyUserDao.updateById(update);
        // The code is deleted last, so a failure in an earlier step leaves it usable for a retry
        // within its lifetime.
        stringRedisTemplate.delete(key);
    }

    /**
     * Lets an account that has no password set one directly. SSO is updated through its
     * forgetPassword call, then the local hash is written. An account that already has a password
     * gets USER1024.
     */
    @Override
    public void needForgetPassword(Integer userId, String password) {
        Preconditions.checkArgument(StringUtils.isNotBlank(password), "密碼不能為空");
        PassportVerifyUserEntity user = getExistUser(userId);
        // 只有尚无本站密码的(第三方)账号可直接设定密码
        if (StringUtils.isNotBlank(user.getPassword())) {
            throw new UserBizException(ErrorCodeEnum.USER1024);
        }
        checkSso(ssoApi.forgetPassword(user.getEmail(), null, password));
        updatePassword(userId, password);
    }

    /**
     * Takes the user from the token, not from a passed id, and checks the purchase with Google or
     * Apple by inappType. It then refreshes the level cached in the token. An unknown type throws
     * IllegalArgumentException.
     */
    @Override
    public String upInappOrder(String token, String deviceId, String orderId, String packageName, String productId, String purchaseToken, String inappType) {
        Integer userId = tokenUserId(token);
        if (userId == null) {
            throw new UserBizException(ErrorCodeEnum.UNLOGIN);
        }
        if (InappType.GOOGLE.equals(inappType)) {
            googleOrder(userId, deviceId, orderId, packageName, productId, purchaseToken);
        } else if (InappType.APPLE.equals(inappType)) {
            // 苹果的 purchaseToken 为收据
            appleOrder(userId, deviceId, productId, purchaseToken);
        } else {
            throw new IllegalArgumentException("內購類型錯誤");
        }
        refreshTokenLevel(token, userId);
        return token;
    }

    /**
     * Checks each listed Google purchase in order. The first failing lookup throws and skips the
     * purchases after it.
     */
    @Override
    public List<SubscriptionPurchase> upGoogleInappOrder(GoogleInappPurchases googleInappPurchases, Integer userId, String token, String deviceId) {
        if (userId == null) {
            throw new UserBizException(ErrorCodeEnum.UNLOGIN);
        }
        List<SubscriptionPurchase> subscriptionPurchases = new ArrayList<>();
        // A null list gives an empty result, but the token level is still refreshed.
        if (googleInappPurchases.getPurchases_list() != null) {
            for (GoogleInappPurchases.GoogleInappPurchasesVo purchase : googleInappPurchases.getPurchases_list()) {
                subscriptionPurchases.add(googleOrder(userId, deviceId, purchase.getOrderId(), purchase.getPackageName(), purchase.getProductId(), purchase.getPurchaseToken()));
            }
        }
        refreshTokenLevel(token, userId);
        return subscriptionPurchases;
    }

    /**
     * Requires a receipt, checks it with Apple for the given product and returns Apple's parsed
     * reply.
     */
    @Override
    public JSONObject upAppleInappOrder(Integer userId, String token, String deviceId, AppleInappPurchases purchases) {
        if (userId == null) {
            throw new UserBizException(ErrorCodeEnum.UNLOGIN);
        }
        Preconditions.checkArgument(StringUtils.isNotBlank(purchases.getReceipt_data()), "收據不能為空");
        JSONObject receipt = appleOrder(userId, deviceId, purchases.getProduct_id(), purchases.getReceipt_data());
        refreshTokenLevel(token, userId);
        return receipt;
    }

    /**
     * Builds the purchase page from business config entries, read by type when one is given.
     * products is a JSON array parsed into InappProduct, and it stays null when that config is
     * blank.
     */
    @Override
    public InappInfo getInappInfo(String type) {
        InappInfo inappInfo = new InappInfo();
        inappInfo.setParentTitle(inappConfig(BusinessConfigState.INAPP_PARENT_TITLE, type));
        inappInfo.setSubTitle(inappConfig(BusinessConfigState.INAPP_SUB_TITLE, type));
        inappInfo.setNote(inappConfig(BusinessConfigState.INAPP_NOTE, type));
        String products = inappConfig(BusinessConfigState.INAPP_PRODUCT, type);
        if (StringUtils.isNotBlank(products)) {
            inappInfo.setProducts(JSON.parseArray(products, InappProduct.class));
        }
        return inappInfo;
    }

    /**
     * Echoes the request fields and adds the member level and expiry; a user with no member record
     * gets gold and no expiry. rights is true only for diamond with an expiry in the future, so an
     * expired diamond gives false.
     */
    @Override
    public JSONObject roundTableRights(Integer userId, String token, String textbookId, String lessonType, String type) {
        MemberUser memberUser = memberLevelService.getMemberUserByUid(userId);
        String level = memberUser == null ? String.valueOf(LevelType.LEVEL_GOLD) : memberUser.getLevel();
        Date expireTime = memberUser == null ? null : memberUser.getExpireTime();
        JSONObject res = new JSONObject();
        res.put("textbookId", textbookId);
        res.put("lessonType", lessonType);
        res.put("type", type);
        res.put("level", level);
        res.put("expireTime", expireTime);
        // 权益只来自未过期的钻石会员等级
        res.put("rights", String.valueOf(LevelType.LEVEL_DIAMOND).equals(level) && expireTime != null && expireTime.after(new Date()));
        return res;
    }

    /**
     * False for an unknown email and for any account whose state is not one of the three checked
     * states.
     */
    @Override
    public Boolean checkActivate(String email) {
        PassportVerifyUserEntity user = getUserByEmail(email);
        return user != null && isActive(user);
    }

    /**
     * A blank email returns null without a query. Otherwise it returns the first row with exactly
     * this email; limit 1 keeps selectOne from failing if duplicates exist.
     */
    @Override
    public PassportVerifyUserEntity getUserByEmail(String email) {
        if (StringUtils.isBlank(email)) {
            return null;
        }
        return passportVerifyUserDao.selectOne(Wrappers.lambdaQuery(PassportVerifyUserEntity.class)
                .eq(PassportVerifyUserEntity::getEmail, email).last(" limit 1"));
    }

    /**
     * Logs the raw notification first. If it carries a latest receipt and a latest transaction,
     * finds the Apple order by that transaction's original_transaction_id and checks the receipt
     * again with Apple for the stored user, device and product. A notification without a matching
     * order is only logged.
     */
    @Override
    public void appleInappNotity(JSONObject notification) {
        InappNotityEntity inappNotity = new InappNotityEntity();
        inappNotity.setInappType(InappType.APPLE);
        inappNotity.setContent(notification.toJSONString());
        inappNotity.setCreateTime(new Date());
        inappNotityService.save(inappNotity);
        // 通知本身不作凭据：找到对应订单后，以通知中的最新收据向苹果重新验证
        JSONObject unifiedReceipt = notification.getJSONObject("unified_receipt");
        String latestReceipt = unifiedReceipt == null ? null : unifiedReceipt.getString("latest_receipt");
        // A null product id makes latestTransaction choose across all products.
        JSONObject latest = unifiedReceipt == null ? null : latestTransaction(unifiedReceipt.getJSONArray("latest_receipt_info"), null);
        if (StringUtils.isBlank(latestReceipt) || latest == null) {
            return;
        }
        // appleOrder stored the original transaction id as the order id, so the lookup matches on
        // it.
        InappOrderEntity order = inappOrderService.getOne(Wrappers.lambdaQuery(InappOrderEntity.class)
                .eq(InappOrderEntity::getInappType, InappType.APPLE)
                .eq(InappOrderEntity::getOrderId, latest.getString("original_transaction_id")).last(" limit 1"));
        if (order != null) {
            appleOrder(order.getUserId(), order.getDeviceId(), order.getProductId(), latestReceipt);
        }
    }

    /**
     * 向 Google Play 查询订阅，只有已付款且未过期的订阅才授予等级
     */
    private SubscriptionPurchase googleOrder(Integer userId, String deviceId, String orderId, String packageName, String productId, String purchaseToken) {
        // Package, product and purchase token are all required for the Play subscription lookup;
        // orderId may be blank.
        Preconditions.checkArgument(StringUtils.isNotBlank(packageName) && StringUtils.isNotBlank(productId) && StringUtils.isNotBlank(purchaseToken), "訂單參數不能為空");
        SubscriptionPurchase purchase;
        try {
            // A new AndroidPublisher is built for each call, with a null request initializer and
            // the configured root URL.
            AndroidPublisher publisher = new AndroidPublisher.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), null)
                    .setRootUrl(googleRootUrl).setApplicationName("bwplus").build();
            purchase = publisher.purchases().subscriptions().get(packageName, productId, purchaseToken).execute();
        } catch (Exception e) {
            log.error("获取谷歌订单失败::userId:{},productId:{}", userId, productId, e);
            // Any lookup failure, including network errors, is logged and becomes USER1025.
            throw new UserBizException(ErrorCodeEnum.USER1025);
        }
        Date expiryTime = purchase.getExpiryTimeMillis() == null ? null : new Date(purchase.getExpiryTimeMillis());
        Date purchaseTime = purchase.getStartTimeMillis() == null ? null : new Date(purchase.getStartTimeMillis());
        // paymentState 1: 已收款
        boolean paid = Integer.valueOf(1).equals(purchase.getPaymentState()) && expiryTime != null && expiryTime.after(new Date());
        // Google's own order id is used first; the client's orderId is used only when Google
        // returns a blank one.
        saveOrder(userId, deviceId, StringUtils.defaultIfBlank(purchase.getOrderId(), orderId), packageName, productId, purchaseToken,
                InappType.GOOGLE, purchaseTime, expiryTime, paid, purchase.toString());
        return purchase;
    }

    /**
     * 向苹果验证收据，只有该商品未过期、未退款的最新交易才授予等级
     */
    private JSONObject appleOrder(Integer userId, String deviceId, String productId, String receiptData) {
        JSONObject receipt;
        try {
            Map<String, Object> body = new HashMap<>();
            body.put("receipt-data", receiptData);
            body.put("password", applePassword);
            // Asks Apple to return only the latest renewal transaction of each subscription.
            body.put("exclude-old-transactions", true);
            Request request = new Request.Builder().url(appleVerifyReceiptUrl)
                    .post(RequestBody.create(MediaType.get("application/json"), JSON.toJSONString(body))).build();
            try (Response response = HTTP.newCall(request).execute()) {
                // try-with-resources closes the response after its body is parsed by fastjson.
                receipt = JSON.parseObject(response.body().string());
            }
        } catch (Exception e) {
            log.error("获取苹果订单失败::userId:{},productId:{}", userId, productId, e);
            throw new UserBizException(ErrorCodeEnum.USER1026);
        }
        // Any reply with a status field goes on. A non-zero status later makes paid false, but the
        // order is still saved.
        if (receipt == null || receipt.getInteger("status") == null) {
            throw new UserBizException(ErrorCodeEnum.USER1026);
        }
        JSONArray transactions = receipt.getJSONArray("latest_receipt_info");
        // Falls back to receipt.in_app when latest_receipt_info is absent.
        if (transactions == null && receipt.getJSONObject("receipt") != null) {
            transactions = receipt.getJSONObject("receipt").getJSONArray("in_app");
        }
        // Picks the transaction of this product with the latest expiry. If none matches, latest is
        // null and the order is saved unpaid with null ids.
        JSONObject latest = latestTransaction(transactions, productId);
        Date expiryTime = latest == null || latest.getLong("expires_date_ms") == null ? null : new Date(latest.getLongValue("expires_date_ms"));
        Date purchaseTime = latest == null || latest.getLong("purchase_date_ms") == null ? null : new Date(latest.getLongValue("purchase_date_ms"));
        // Example: status 0, no cancellation_date_ms and expires_date_ms one hour ahead grants the
        // level; the same transaction with a cancellation date does not.
        boolean paid = receipt.getIntValue("status") == 0 && latest != null && latest.get("cancellation_date_ms") == null
                && expiryTime != null && expiryTime.after(new Date());
        // The original transaction id becomes the order id, so renewals of one subscription update
        // the same order row.
        saveOrder(userId, deviceId, latest == null ? null : latest.getString("original_transaction_id"), null, productId,
                latest == null ? null : latest.getString("transaction_id"), InappType.APPLE, purchaseTime, expiryTime, paid, receipt.toJSONString());
        return receipt;
    }

    //指定商品(为空则不限)过期时间最晚的交易
    private JSONObject latestTransaction(JSONArray transactions, String productId) {
        // Makes one pass and keeps the entry with the largest expires_date_ms; a missing value
        // reads as 0, and on a tie the earlier entry stays. Example: expiries 100, 300, 200 return
        // the 300 entry.
        JSONObject latest = null;
        if (transactions == null) {
            return null;
        }
        for (int i = 0; i < transactions.size(); i++) {
            JSONObject transaction = transactions.getJSONObject(i);
            // Entries of other products are skipped only when a product id is given.
            if (productId != null && !productId.equals(transaction.getString("product_id"))) {
                continue;
            }
            if (latest == null || transaction.getLongValue("expires_date_ms") > latest.getLongValue("expires_date_ms")) {
                latest = transaction;
            }
        }
        return latest;
    }

    /**
     * Appends a log row with the raw store reply, then upserts the order by type and order id, and
     * grants diamond only when paid. A null order id skips the lookup, so each such call creates a
     * new order row.
     */
    private void saveOrder(Integer userId, String deviceId, String orderId, String packageName, String productId, String purchaseToken,
                           String inappType, Date purchaseTime, Date expiryTime, boolean paid, String content) {
        Date now = new Date();
        InappOrderLogEntity orderLog = new InappOrderLogEntity();
        orderLog.setUserId(userId);
        orderLog.setOrderId(orderId);
        orderLog.setInappType(inappType);
        orderLog.setContent(content);
        orderLog.setCreateTime(now);
        inappOrderLogService.save(orderLog);

        InappOrderEntity order = orderId == null ? null : inappOrderService.getOne(Wrappers.lambdaQuery(InappOrderEntity.class)
                .eq(InappOrderEntity::getInappType, inappType).eq(InappOrderEntity::getOrderId, orderId).last(" limit 1"));
        if (order == null) {
            order = new InappOrderEntity();
            order.setCreateTime(now);
        }
        order.setUserId(userId);
        order.setDeviceId(deviceId);
        order.setOrderId(orderId);
        order.setPackageName(packageName);
        order.setProductId(productId);
        order.setPurchaseToken(purchaseToken);
        order.setInappType(inappType);
        order.setPurchaseTime(purchaseTime);
        order.setExpiryTime(expiryTime);
        // 1 marks paid, 0 unpaid. An order that was paid becomes 0 when a later check finds it
        // expired.
        order.setState(paid ? 1 : 0);
        order.setUpdateTime(now);
        // Inserts when the id is null (a new order), otherwise updates the row found above.
        inappOrderService.saveOrUpdate(order);
        if (paid) {
            grantArchive(userId, orderId, productId, inappType, expiryTime);
        }
    }

    /**
     * 订阅为典藏(钻石)等级，到期时间取商店确认的到期时间
     */
    private void grantArchive(Integer userId, String orderId, String productId, String inappType, Date expiryTime) {
        String level = String.valueOf(LevelType.LEVEL_DIAMOND);
        // An existing diamond whose expiry is already at least as late is left as is, so an older
        // receipt never shortens it. Example: stored expiry in 30 days and receipt expiry in 10
        // returns early; receipt expiry in 40 updates. Any other level is overwritten.
        MemberUser memberUser = memberLevelService.getMemberUserByUid(userId);
        if (memberUser == null) {
            memberUser = new MemberUser();
            memberUser.setUid(userId);
        } else if (level.equals(memberUser.getLevel()) && memberUser.getExpireTime() != null && !memberUser.getExpireTime().before(expiryTime)) {
            return;
        }
        memberUser.setLevel(level);
        memberUser.setExpireTime(expiryTime);
        memberLevelService.updateMemberUser(memberUser);

        // Written only when the level was actually updated. The order id is the serial number, and
        // the product and store type are the title and description.
        MemberChangeRecordEntity memberChangeRecord = new MemberChangeRecordEntity();
        memberChangeRecord.setUid(userId);
        memberChangeRecord.setLevel(level);
        memberChangeRecord.setSerialNumber(orderId);
        memberChangeRecord.setTitle(productId);
        memberChangeRecord.setDescription(inappType);
        memberChangeRecord.setLevelStartDate(new Date());
        memberChangeRecord.setLevelEndDate(expiryTime);
        memberChangeRecord.setCreateTime(memberChangeRecord.getLevelStartDate());
        memberChangeRecordDao.insert(memberChangeRecord);
    }

    /**
     * A blank type reads the untyped config entry; otherwise the entry for that type.
     */
    private String inappConfig(String name, String type) {
        return StringUtils.isBlank(type) ? businessConfigService.getValueByName(name) : businessConfigService.getValueByNameAndType(name, type);
    }

    /**
     * Shared by email and third-party login. It replaces the old device token, keeps the SSO token
     * or makes a new one, caches the level with the token, binds the device, merges the device's
     * points and saves the fdl. The points merge only logs failures and exceptions, so login still
     * succeeds.
     */
    private LgResult doLogin(PassportVerifyUserEntity user, String deviceId, String oldToken, String fdl, String token) {
        // 原 token(设备登录)由本次登录取代
        if (StringUtils.isNotBlank(oldToken)) {
            removeToken(oldToken);
        }
        // SSO may return no token; a local UUID token is used instead.
        if (StringUtils.isBlank(token)) {
            token = newToken();
        }
        String level = memberLevelService.getMemberLevelByUserId(user.getId());
        saveToken(token, user.getId(), deviceId, level);
        if (StringUtils.isNotBlank(deviceId)) {
            bindDevice(user.getId(), deviceId);
            // 设备上的点数并入用户
            try {
                Wrapper wrapper = pointApi.offlineDataBing(user.getId(), deviceId);
                if (wrapper == null || !wrapper.success()) {
                    log.error("用户积分迁移失败::userId:{},deviceId:{}", user.getId(), deviceId);
                }
            } catch (Exception e) {
                log.error("用户积分迁移失败::userId:{},deviceId:{}", user.getId(), deviceId, e);
            }
        }
        deviceChannelService.saveFdl(fdl, user.getId(), deviceId);
        LgResult lgResult = new LgResult();
        lgResult.setUserId(user.getId());
        lgResult.setToken(token);
        lgResult.setLevel(level);
        return lgResult;
    }

    /**
     * 登录信息：Redis hash sso:token_key:{token} 与其后的 user_verify 记录
     */
    private void saveToken(String token, Integer userId, String deviceId, String level) {
        String key = RedisKeyUtil.getLoginTokenKey(token);
        Map<String, String> hash = new HashMap<>();
        // A device-only token has no user id field in its hash.
        if (userId != null) {
            hash.put(RedisPrefix.USERIDLOGIN, String.valueOf(userId));
        }
        if (StringUtils.isNotBlank(deviceId)) {
            hash.put(RedisPrefix.DEVICEIDLOGIN, deviceId);
        }
        hash.put(RedisPrefix.LEVEL, level);
        stringRedisTemplate.opsForHash().putAll(key, hash);
        // putAll sets no TTL, so expire follows it. The hash and the user_verify record both use
        // TokenKey.TIME as their lifetime.
        stringRedisTemplate.expire(key, Duration.ofSeconds(TokenKey.TIME));
        userVerifyUtil.set(userId, deviceId, key, token, UserVerifyType.LOGIN_TOKEN, TokenKey.TIME);
    }

    /**
     * Deletes both the Redis hash and the user_verify record of the token.
     */
    private void removeToken(String token) {
        String key = RedisKeyUtil.getLoginTokenKey(token);
        stringRedisTemplate.delete(key);
        userVerifyUtil.del(key);
    }

    /**
     * Writes only when the hash still exists. Otherwise the put would recreate an expired token as
     * a hash with no user, no device and no TTL.
     */
    private void refreshTokenLevel(String token, Integer userId) {
        if (StringUtils.isNotBlank(token) && Boolean.TRUE.equals(stringRedisTemplate.hasKey(RedisKeyUtil.getLoginTokenKey(token)))) {
            stringRedisTemplate.opsForHash().put(RedisKeyUtil.getLoginTokenKey(token), RedisPrefix.LEVEL, memberLevelService.getMemberLevelByUserId(userId));
        }
    }

    /**
     * A blank or unknown token gives null; otherwise the stored id text is parsed back to Integer.
     */
    private Integer tokenUserId(String token) {
        String userId = StringUtils.isBlank(token) ? null : userVerifyUtil.getUserIdByRedisKOrK(RedisKeyUtil.getLoginTokenKey(token));
        return userId == null ? null : Integer.valueOf(userId);
    }

    //设备只保留最新绑定的用户
    private void bindDevice(Integer userId, String deviceId) {
        // Reuses the row for this user and device when present, so repeated logins add no
        // duplicate rows.
        PassportUserDeviceEntity userDevice = passportUserDeviceDao.selectOne(Wrappers.lambdaQuery(PassportUserDeviceEntity.class)
                .eq(PassportUserDeviceEntity::getUserId, userId).eq(PassportUserDeviceEntity::getDeviceId, deviceId).last(" limit 1"));
        if (userDevice == null) {
            userDevice = new PassportUserDeviceEntity();
            userDevice.setUserId(userId);
            userDevice.setDeviceId(deviceId);
        }
        userDevice.setStatus(PassportUserDeviceStatus.USER_DEVICE_IS_BINDING);
        userDevice.setBindTime(new Date());
        if (userDevice.getId() == null) {
            passportUserDeviceDao.insert(userDevice);
        } else {
            passportUserDeviceDao.updateById(userDevice);
        }
        passportUserDeviceDao.updateStatusUnbindMax(deviceId);
    }

    /**
     * Stores a REG_ACTIVATE record valid for LINK_TIME (86400 seconds) under a fresh token, then
     * mails the link that activateRegister consumes.
     */
    private void sendActivateMail(PassportVerifyUserEntity user, String deviceId) {
        String token = newToken();
        userVerifyUtil.set(user.getId(), deviceId, RedisKeyUtil.getActivateRegisterTokenKey(token), user.getEmail(), UserVerifyType.REG_ACTIVATE, LINK_TIME);
        String url = baseUrl + "/user/activateRegister/" + token;
        notifyService.notifyMail("帳號啟用", user.getEmail(), "<p>請點擊以下連結啟用帳號：</p><p><a href=\"" + url + "\">" + url + "</a></p>");
    }

    /**
     * Refuses when the account already has a bound mobile (USER1020) or another account holds this
     * number (USER1017). The user's own row is left out of the count.
     */
    private void checkMobileBindable(PassportVerifyUserEntity user, String mobile) {
        if (Integer.valueOf(1).equals(user.getBindMobile())) {
            throw new UserBizException(ErrorCodeEnum.USER1020);
        }
        if (passportVerifyUserDao.selectCount(Wrappers.lambdaQuery(PassportVerifyUserEntity.class)
                .eq(PassportVerifyUserEntity::getMobile, mobile).ne(PassportVerifyUserEntity::getId, user.getId())) > 0) {
            throw new UserBizException(ErrorCodeEnum.USER1017);
        }
    }

    /**
     * A null id and a missing row both become USER1008, so callers can use the result without null
     * checks.
     */
    private PassportVerifyUserEntity getExistUser(Integer userId) {
        PassportVerifyUserEntity user = userId == null ? null : passportVerifyUserDao.selectById(userId);
        if (user == null) {
            throw new UserBizException(ErrorCodeEnum.USER1008);
        }
        return user;
    }

    /**
     * Active means one of the three checked states; any other state, including null, is inactive.
     */
    private boolean isActive(PassportVerifyUserEntity user) {
        Integer state = user.getState();
        return PassportVerifyUserState.CHECKED_MAIL_NO_PHONE.equals(state) || PassportVerifyUserState.CHECKED_PHONE_NO_MAIL.equals(state)
                || PassportVerifyUserState.CHECKED_PHONE_AND_MAIL.equals(state);
    }

    /**
     * Returns the wrapper on success. A null or failed reply throws SSOERROR, with the SSO code
     * and message formatted into its text.
     */
    private Wrapper checkSso(Wrapper wrapper) {
        if (wrapper == null || !wrapper.success()) {
            throw new BizException(ErrorCodeEnum.SSOERROR.getCode(), String.format(ErrorCodeEnum.SSOERROR.getMessage(),
                    wrapper == null ? null : wrapper.getCode(), wrapper == null ? null : wrapper.getMessage()));
        }
        return wrapper;
    }

    /**
     * Reads the token under LoginKey.JDATAKEY_TOKEN when the result is a map; anything else gives
     * null, which doLogin replaces with a local token.
     */
    private String ssoToken(Wrapper wrapper) {
        Object result = wrapper.getResult();
        return result instanceof Map ? (String) ((Map) result).get(LoginKey.JDATAKEY_TOKEN) : null;
    }

    /**
     * A random UUID without hyphens, 32 hex characters, used for login, activation and reset
     * tokens.
     */
    private String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Sparse update of salt, password and updateTime only.
     */
    private void updatePassword(Integer userId, String password) {
        PassportVerifyUserEntity update = new PassportVerifyUserEntity();
        update.setId(userId);
        setPassword(update, password);
        update.setUpdateTime(new Date());
        passportVerifyUserDao.updateById(update);
    }

    /**
     * Draws PasswordState.SALT_SIZE random bytes and stores them as hex. Each password change
     * therefore gets a new salt, and the same password hashes differently per account.
     */
    private void setPassword(PassportVerifyUserEntity user, String password) {
        byte[] salt = new byte[PasswordState.SALT_SIZE];
        RANDOM.nextBytes(salt);
        user.setSalt(HexFormat.of().formatHex(salt));
        user.setPassword(hashPassword(password, user.getSalt()));
    }

    /**
     * False when the input, salt or stored hash is missing. Otherwise it hashes the input with the
     * stored salt and compares the bytes with MessageDigest.isEqual.
     */
    private boolean checkPassword(PassportVerifyUserEntity user, String password) {
        return password != null && user.getSalt() != null && user.getPassword() != null
                && MessageDigest.isEqual(user.getPassword().getBytes(StandardCharsets.UTF_8), hashPassword(password, user.getSalt()).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * SHA-1(盐 + 密码)，迭代 HASH_ITERATIONS 次，十六进制
     */
    static String hashPassword(String password, String salt) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            // The salt goes in as raw bytes decoded from its hex form, ahead of the UTF-8 password
            // bytes.
            digest.update(HexFormat.of().parseHex(salt));
            byte[] result = digest.digest(password.getBytes(StandardCharsets.UTF_8));
            // The first digest counts as iteration one, so the loop adds HASH_ITERATIONS - 1
            // passes. With HASH_ITERATIONS of 3, the 20-byte result is hashed twice more.
            for (int i = 1; i < PasswordState.HASH_ITERATIONS; i++) {
                digest.reset();
                result = digest.digest(result);
            }
            return HexFormat.of().formatHex(result);
        } catch (NoSuchAlgorithmException e) {
            // SHA-1 must be present on every Java platform, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
