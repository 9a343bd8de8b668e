/*
 * Winner row built by getwinners, with a masked phone and an isSelf flag for the caller.
 */
package com.norvavel.bwplus.activity.vo;

import lombok.Data;

/**
 * 兑换抽奖中奖公告
 */
@Data
public class WinnerVo {
    private String phone;
    private String ticketNumber;
    private Boolean isSelf;
}
