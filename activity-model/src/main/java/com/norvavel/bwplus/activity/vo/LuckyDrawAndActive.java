/*
 * Flat row filled by the LuckyDrawAndActiveDao joins: the first six fields come from active_list,
 * with its id aliased to activeId, and the rest come from lucky_draw_list.
 */
package com.norvavel.bwplus.activity.vo;

import lombok.Data;

import java.util.Date;

/**
 * 兑换活动（active_list）及其商品（lucky_draw_list）
 */
@Data
public class LuckyDrawAndActive {
    private Integer activeId;
    private String type;
    private Date startDate;
    private Date endDate;
    private Integer frequency;
    private Integer goodsId;
    private String name;
    private String logo;
    private String description;
    private Integer price;
    private Integer point;
    private Integer luckyDrawCount;
    private Date luckyDrawDate;
    private Integer clickTimes;
    private Integer redeemTimes;
    private Integer status;
}
