package com.norvavel.bwplus.activity.vo;

import com.norvavel.bwplus.activity.entity.ActiveGiftEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 活动礼包信息
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class ActiveGiftVo extends ActiveGiftEntity {
    /**
     * 优惠券信息列表（福利列表）
     */
    private List<VouchersVo> couponPrizes;
    /**
     * 积分点券礼包列表（福利列表）
     */
    private List<Object> membershipPrizes;
}
