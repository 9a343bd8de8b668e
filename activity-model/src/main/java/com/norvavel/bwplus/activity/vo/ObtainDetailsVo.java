package com.norvavel.bwplus.activity.vo;

import com.norvavel.bwplus.activity.entity.UserLuckyDrawListEntity;
import lombok.Data;

/**
 * 领取详情
 */
@Data
public class ObtainDetailsVo {
    /**
     * 优惠券详情
     */
    private CouponDetailsVo couponDetails;
    /**
     * 用户抽奖记录
     */
    private UserLuckyDrawListEntity userLuckyDraw;
}
