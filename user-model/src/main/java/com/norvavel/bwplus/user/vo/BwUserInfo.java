package com.norvavel.bwplus.user.vo;

import lombok.Data;

/**
 * BW 推送的会员等级信息
 */
@Data
public class BwUserInfo {

    //BW 会员卡号
    private String id;
    //BW 会员等级
    private String level;
    //yyyy-MM-dd HH:mm:ss
    private String levelStartDate;
    //yyyy-MM-dd HH:mm:ss
    private String levelEndDate;
}
