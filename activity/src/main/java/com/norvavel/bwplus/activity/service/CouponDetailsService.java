package com.norvavel.bwplus.activity.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.activity.entity.CouponDetailsEntity;
import com.norvavel.bwplus.activity.vo.ObtainDetailsVo;
import com.norvavel.bwplus.activity.vo.TicketListVo;

public interface CouponDetailsService extends IService<CouponDetailsEntity> {

    /**
     * 获得优惠券
     * @param userId 用户ID
     * @param couponid 中奖记录id或票号
     * @return
     */
    ObtainDetailsVo obtainDetails(Integer userId, String couponid);

    /**
     * 使用优惠券
     * @param userId
     * @param userLuckyDrawListid 中奖记录id
     */
    void useCoupon(Integer userId,Integer userLuckyDrawListid);

    /**
     * 获取优惠券列表
     * @param userId
     * @return
     */
    TicketListVo ticketList(Integer userId);

    Boolean passwordLuckyDraws(Integer redeemActiveId, String ticketNumber, Integer userId, Boolean autoUse);
}
