package com.norvavel.bwplus.user.vo;

import lombok.Data;

import java.util.Date;

/**
 * BW 会员等级信息(fastjson 解析)
 */
@Data
public class BWUserEntity {

    //BW 会员等级
    private String level;
    //等级当前阶段生效时间
    private Date levelStartDate;
    //等级阶段失效时间
    private Date levelEndDate;
}
