/*
 * Wraps the profile in an info object. getUserInfo fills every field for a logged-in user, but
 * only the level for an anonymous device.
 */
package com.norvavel.bwplus.user.vo;

import lombok.Data;

/**
 * 用户信息（/user/retrofit/user/getUserInfo 的结果）
 */
@Data
public class UserInfo {

    /**
     * 用户个人信息
     */
    private Info info;

    /**
     * Declared static so it can be built without an outer UserInfo instance.
     */
    @Data
    public static class Info {
        /**
         * 用户ID
         */
        private Integer id;
        /**
         * 邮箱
         */
        private String email;
        /**
         * 真实姓名
         */
        private String realname;
        /**
         * 手机号
         */
        private String mobile;
        /**
         * 是否绑定手机 0 否 1 是
         */
        private Integer bindMobile;
        /**
         * 会员等级
         */
        private String level;
    }
}
