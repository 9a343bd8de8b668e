/*
 * One home-page winner entry; ExchangeServiceImpl.indexWinners masks its phone in place before
 * returning it.
 */
package com.norvavel.bwplus.activity.vo;

import lombok.Data;

import java.util.Date;

/**
 * 首页滚动中奖公告
 */
@Data
public class IndexWinnerVo {
    private String phone;
    private String ticketNumber;
    /**
     * 商品名称
     */
    private String name;
    /**
     * 开奖时间
     */
    private Date luckyDrawDate;
}
