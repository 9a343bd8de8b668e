package com.norvavel.bwplus.common.core.constant.coupon;

/**
 * 优惠券详情类型
 */
public interface CouponDetailsType {
    /** 音效包 */
    Integer SOUND_COUPON = 4;

    /** 宝花券  */
    Integer BAIDIAMOND_COUPON = 5;
}
