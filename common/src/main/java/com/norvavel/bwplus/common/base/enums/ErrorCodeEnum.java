/*
 * Maps each error case to a numeric code and a user-facing message, grouped by range: 999 and 111
 * for login and SSO, 1001–1028 for user accounts, 3001–3017 for activities, coupons and prizes,
 * and 5001–5020 for points, articles, favorites and partners. Each constant holds its code and
 * message unchanged, and they are read through the two getters.
 */
package com.norvavel.bwplus.common.base.enums;

public enum ErrorCodeEnum {
    UNLOGIN(999, "未登錄"),
    /**
     * The message has two %s placeholders, to be filled, for example with String.format, with the
     * SSO error code and message; no other message here has placeholders.
     */
    SSOERROR(111, "SSO錯誤,錯誤碼%s,錯誤信息%s"),
    USER1001(1001, "缺少必要參數或參數不合法"),
    USER1002(1002, "設備識別失敗"),
    USER1003(1003, "郵箱格式錯誤"),
    USER1004(1004, "待綁定號碼格式錯誤"),
    USER1005(1005, "用戶已存在"),
    USER1006(1006, "啟用連結已失效"),
    USER1007(1007, "郵箱解密失敗"),
    USER1008(1008, "用戶不存在"),
    USER1009(1009, "用戶已激活"),
    USER1010(1010, "郵箱加密失敗"),
    USER1011(1011, "您查詢的帳號上次是以第三方登入（FB/Google/ LINE/ APPLE /商周官網） ，商周Plus 未儲存您的第三方密碼，恐無法使用忘記密碼功能。"),
    USER1012(1012, "原密碼錯誤"),
    USER1013(1013, "用戶名或密碼錯誤"),
    USER1014(1014, "用戶未激活"),
    USER1015(1015, "手機號未綁定"),
    USER1016(1016, "用戶積分遷移失敗"),
    USER1017(1017, "此手機號碼已被使用，請確認過去是否已註冊或與客服聯繫。"),
    USER1018(1018, "驗證碼已過期"),
    USER1019(1019, "驗證碼錯誤"),
    USER1020(1020, "已綁定手機號"),
    USER1021(1021, "等級更新失敗"),
    USER1022(1022, "商周帳號信息未找到"),
    USER1023(1023, "系統無法取得您第三方帳號email"),
    USER1024(1024, "不是需要重置密碼用戶"),
    USER1025(1025, "獲取谷歌訂單失敗"),
    USER1026(1026, "獲取蘋果訂單失敗"),
    USER1027(1027, "第三方首次登陸確認郵箱"),
    USER1028(1028, "第三方登陸郵箱未驗證"),

    ACTIVITY3001(3001, "優惠券不存在"),
    ACTIVITY3002(3002, "優惠券信息更改失敗"),
    ACTIVITY3003(3003, "任務不存在"),
    ACTIVITY3004(3004, "任務未完成"),
    ACTIVITY3005(3005, "獎品已領取"),
    ACTIVITY3006(3006, "用戶票券不存在"),
    ACTIVITY3007(3007, "用戶票券已使用"),
    ACTIVITY3008(3008, "用戶票券使用失敗"),
    ACTIVITY3009(3009, "用戶票券已過期"),
    ACTIVITY3010(3010, "活動不存在"),
    ACTIVITY3011(3011, "商品不存在"),
    ACTIVITY3012(3012, "活動已結束"),
    ACTIVITY3013(3013, "抽獎次數已用完"),
    ACTIVITY3014(3014, "您不是中獎用戶"),
    ACTIVITY3015(3015, "資料送出後無法修改"),
    ACTIVITY3016(3016, "抱歉，兌獎日期已截止"),

    ACTIVITY3017(3017, "中獎信息修改信息錯誤"),

    RESOURCES5001(5001, "餘額不足"),
    RESOURCES5002(5002, "類型錯誤"),
    RESOURCES5003(5003, "台新帳號未登錄"),
    RESOURCES5004(5004, "該文章已得點"),
    RESOURCES5005(5005, "文章不存在"),
    RESOURCES5006(5006, "點數獲得已達上限，無法繼續得點"),
    RESOURCES5007(5007, "白金會員+非特選文章+當期=點數不可換/試讀"),
    RESOURCES5008(5008, "黃金會員+非特選文章+當期=點數不可換/試讀"),
    RESOURCES5009(5009, "黃金會員+特選文章+當期/黃金會員+非特選文章+非當期/黃金會員+特選文章=點數可換"),
    RESOURCES5010(5010, "文章付費信息不存在"),
    RESOURCES5011(5011, "文章已付費"),
    RESOURCES5012(5012, "當期不可換"),
    RESOURCES5013(5013, "收藏分類已存在"),
    RESOURCES5014(5014, "收藏分類不存在"),
    RESOURCES5015(5015, "收藏文章不存在"),
    RESOURCES5016(5016, "鏈接錯誤"),
    RESOURCES5017(5017, "授權信息無效"),
    RESOURCES5018(5018, "第三方token解析失敗"),
    RESOURCES5019(5019, "不支持的合作方"),
    RESOURCES5020(5020, "第三方設備識別失敗"),

    /**
     * This lone semicolon ends the constant list, so new constants go above it, each followed by a
     * comma.
     */
    ;
    /**
     * Nothing checks that codes are unique, so a new constant needs an unused number inside its
     * group's range.
     */
    private Integer code;
    private String message;

    ErrorCodeEnum(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * This returns a boxed Integer, so compare codes with equals or intValue; == on two Integer
     * objects for values like 1001 may compare references and give false.
     */
    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
