package com.norvavel.bwplus.activity.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.activity.entity.CouponDetailsEntity;
import com.norvavel.bwplus.activity.vo.ObtainDetailsVo;
import com.norvavel.bwplus.activity.vo.TicketListVo;

/**
 * Adds per-user coupon operations on top of the generic CRUD from IService.
 */
public interface CouponDetailsService extends IService<CouponDetailsEntity> {

    /**
     * 获得优惠券
     * @param userId 用户ID
     * @param type 活动类型
     * @return
     */
    ObtainDetailsVo obtainDetails(Integer userId, String type);

    /**
     * 使用优惠券
     * @param couponId
     * @param userId
     */
    void useCoupon(Integer userId,Integer couponId);

    /**
     * 获取优惠券列表
     * @param userId
     * @return
     */
    TicketListVo ticketList(Integer userId);

    /**
     * The return value and isWin are boxed Booleans, so null is possible.
     */
    Boolean passwordLuckyDraws(Integer activeId, String password, Integer userId, Boolean isWin);
}
