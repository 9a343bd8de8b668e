/*
 * One display card for either a coupon or a lottery goods item; every field, including id and
 * price, is a String.
 */
package com.norvavel.bwplus.activity.vo;

import lombok.Data;

/**
 * 福利（优惠券或抽奖商品）
 */
@Data
public class VouchersVo {
    private String id;
    /**
     * 优惠券类型，抽奖商品为 0
     */
    private String status;
    private String name;
    private String price;
    private String activeId;
    private String image;
    /**
     * 限量
     */
    private String restrictions;
    /**
     * 0 可领取 1 已领完 2 已领取 3 未领取
     */
    private String type;
}
