package com.norvavel.bwplus.common.core.constant.redis;

/**
 * Prefixes ending in ":" are completed by appending an id. Values without a trailing colon are
 * used as they stand.
 */
public class RedisPrefix {
    /**
     * SSO  TOKEN KEY
     */
    public static final String REDIS_PREFIX_TOKEN_KEY = "sso:token_key:";


    /**
     * SSO  邮箱 KEY
     */
    public static final String REDIS_PREFIX_EMAILJSON_KEY = "sso:email_json_key:";

    /**
     * SSO  设备号 KEY
     */
    public static final String REDIS_PREFIX_DEVICEJSON_KEY = "sso:device_json_key:";


    /**
     * SSO  忘記密码 KEY
     */
    public static final String REDIS_PREFIX_FORGETPASSWORD_KEY = "sso:forgetpassword:";

    /**
     * SSO  临时 KEY
     */
    public static final String REDIS_PREFIX_TMPPARAM_KEY = "sso:tmpparam:";

    /**
     * SSO  用戶信息
     */
    public static final String REDIS_PREFIX_PASSPORTUSERINFO_KEY = "sso:passportuserinfo:";

    /**
     * SSO  第三方用戶信息
     */
    public static final String REDIS_PREFIX_THIRD_USERJSON_KEY = "sso:third_userjson_key:";

    /**
     * 记录第三方登陆信息
     */
    public static final String REDIS_PREFIX_THIRD_LOGIN_KEY = "third_login:";

    /**
     * 激活账户
     */
    public static final String REDIS_PREFIX_ACTIVATE_ACCOUNT_KEY = "sso:active_account:";

    /**
     *  更改密码
     */
    public static final String REDIS_PREFIX_ACTIVATE_PASSWORD_KEY = "sso:active_password:";

    /**
     * 手机号验证码前缀
     */
    public static final String VERIFICATION_CODE_PREFIX = "1_";

    /**
     * 快速注册用戶信息
     */
    public static final String REDIS_PREFIX_REGISTERMEMBER_PASSPORTVERIFYUSER_KEY = "sso:registermember_passportverifyuser:";

    /**
     *
     * 快速注册用戶信息
     */
    public static final String REDIS_PREFIX_REGISTERMEMBER_PASSPORTUSERINFO_KEY = "sso:registermember_passportUserInfo:";

    /**
     *  快速注册 用户 token
     */
    public static final String REDIS_PREFIX_REGISTERMEMBER_PASSPORTVERIFYUSERTOKEN_KEY = "sso:registermember_passportverifyusertoken:";

    /**
     *  快速注册 用户设备
     */
    public static final String REDIS_PREFIX_REGISTERMEMBER_PASSPORTUSERDEVICE_KEY = "sso:registermember_passportuserdevice:";

    /**
     *  vip:membershipPoints membership列表前缀 point:membership_json:
     */
    public static final String REDIS_PREFIX_VIP_MEMBERSHIP = "point:membership_json:";

    /**
     *  vip:membershipPoints pointstype列表前缀 pointstype_json;
     */
    public static final String REDIS_PREFIX_VIP_POINTSTYPE = "point:pointstype_json:";

    /**
     *  vip:membershipPoints 当前用户首次登陆前缀 pointstype_first_login
     */
    public static final String REDIS_PREFIX_VIP_POINTSTYPE_FIRST_LOGIN ="point:pointstype_first_login:";

    /**
     *  vip:membershipPoints 当前用户首次绑定前缀 pointstype_first_bind
     */
    public static final String REDIS_PREFIX_VIP_POINTSTYPE_FIRST_BINDING ="point:pointstype_first_bind:";

    /**
     *  vip:membershipPoints 用戶账单
     */
    public static final String REDIS_PREFIX_VIP_USER_POINT_BILL ="point:point_user_bill:";

    /**
     * vip:membership 会员点数 MQ前置队列
     */
    public static final String REDIS_PREFIX_VIP_POINTS_MEMBERSHIP_MQ ="point:mq:points_points_membership:membershipPointsUser";

    /**
     *  vip:points 点数隊列
     */
    public static final String REDIS_PREFIX_VIP_OPERATION_DETAILED_MQ ="point:mq:points_operation_detailed_mq:pointsOperationDetailed";

    /**
     *  vip:points 点数隊列 点数本周点数情况表
     */
    public static final String REDIS_PREFIX_VIP_POINTUSERWEEKRECORD_MQ ="point:mq:points_operation_detailed_mq:pointUserWeekRecord";
    /**
     *  vip:points 文章操作记录隊列
     */
    public static final String REDIS_PREFIX_VIP_ARTICLEOPERATERECORD_MQ ="point:mq:points_articleoperaterecord_mq:articleOperateRecord";


    /**
     *  臨時註冊id記錄隊列
     */
    public static final String REDIS_PREFIX_TEMPORARYREGISTER ="temporaryregister:tmp_driver_id:user";
    /**
     *  臨時註冊id備份隊列
     */
    public static final String REDIS_PREFIX_TEMPORARYREGISTER_BACKUPS ="temporaryregister:tmp_driver_id_backups:user";

    /**
     *  离线单词隊列
     */
    public static final String REDIS_PREFIX_OFFLINE_READWORD_LIST ="offlineReadword:read_word_list:articleUrl";



    /**
     * The helpers getInfoHashKey and getUserInfoByStr repeat this literal instead of referencing
     * the constant. Keep all three in step when changing it.
     */
    public static final String HASH_USER_INFO = "infomation";
    public static final String MEMBERSHIP_POINT_USER = "MembershipPointUser";
    public static final String THIS_WEEK_POINT_COUNT = "ThisWeekPointCount";
    public static final String THIS_WEEK_POINT_COUNT_FLAG = "ThisWeekPointCountFlag";

    /**
     * 用戶登入后的 TOKEN
     */
    public static final String USER_LOGIN_TOKEN = "user_token";

    /**
     * 用戶登入后 用戶的 id
     */
    public static final String USER_ID = "user_id";
    /**
     * 设备id
     */
    public static final String DEVICE_ID = "device_id";

    /**
     * 登入类型 user 或 device
     */
    public static final String LOGINTYPE = "login_type";

    /**
     * 登入方式
     */
    public static final String LOGINMETHOD = "login_method";
    /**
     * 代表登入
     */
    public static final String LOGINTYPE_LOGIN = "user";

    /**
     * 代表登出
     */
    public static final String LOGINTYPE_LOGOUT = "device";
    /**
     * 用户等级信息
     */
    public static final String LEVEL = "level";

    /**
     * 设备登入
     */
    public static final String DEVICEIDLOGIN = "deviceid_login";

    /**
     * 用户名登入
     */
    public static final String USERNAMELOGIN = "username_login";

    /**
     * 用户id登入
     */
    public static final String USERIDLOGIN = "userid_login";

    /**
     * 封存点数
     */
    public static final String ARCHIVE_POINT = "archivePoint";

    /**
     * 初始弹框 TAB
     */
    public static final String POP_ACTION_INFO = "popFalg";

    /**
     * 设备信息存放
     */
    public static final String DEVICE_INFO = "deviceInfo";
    /**
     * 设备 点数
     */
    public static final String DEVICE_POINT = "ponit";
    /**
     *  用戶信息 (Hash) 缓存
     * @param userId 用戶id
     */
    public static String getInfoHashKey(int userId) {
        // There is no separator between prefix and id, e.g. userId 42 gives "infomation42".
        return "infomation" + userId;
    }

    /**
     * This builds the same key as getInfoHashKey, so the string "42" and the int 42 address the
     * same hash.
     */
    public static String getUserInfoByStr(String userId) {
        return "infomation" + userId;
    }

    /**
     *  离线操作 (Hash) 缓存
     * @param userId 用戶id
     */
    public static String getOfflineActionQuenKey(String userId) {

        return "OFFLINE_ACTION_QUEN_" + userId;
    }

    /**
     * 设备信息缓存 key
     * @param deviceId 设备id
     */
    public static String getDeviceInfoKey(String deviceId) {
        // An underscore separates prefix and id, e.g. "d1" gives "deviceInfo_d1". This differs
        // from the DEVICE_INFO constant, which has no underscore.
        return "deviceInfo_"+deviceId;
    }


}
