package com.norvavel.bwplus.user.vo;

import lombok.Data;

/**
 * BW 会员接口返回的用户信息
 */
@Data
public class BwUserInfoVo {

    //BW 会员卡号
    private String id;
    //邮箱
    private String email;
    //BW 会员等级
    private String level;
    //yyyy-MM-dd HH:mm:ss
    private String levelStartDate;
    //yyyy-MM-dd HH:mm:ss
    private String levelEndDate;
}
