/*
 * Exposes the coupon endpoints under /coupon: claim details for a coupon, using a won coupon, the
 * user's ticket list, and swapping a password for lottery tickets. Each handler takes the user id
 * supplied through @LoginUser, forwards the request parameters to CouponDetailsService, and wraps
 * whatever comes back with the inherited handleResult. Three of the four handlers answer UNLOGIN
 * for a missing user before the service is touched. ticketList is the exception.
 */
package com.norvavel.bwplus.activity.web.controller;

import com.norvavel.bwplus.activity.service.CouponDetailsService;
import com.norvavel.bwplus.activity.vo.ObtainDetailsVo;
import com.norvavel.bwplus.activity.vo.TicketListVo;
import com.norvavel.bwplus.common.base.enums.ErrorCodeEnum;
import com.norvavel.bwplus.common.core.annotation.LoginUser;
import com.norvavel.bwplus.common.core.support.BaseController;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/coupon")
public class CouponDetailsController extends BaseController {

    @Autowired
    private CouponDetailsService couponDetailsService;

    /**
     * 获取优惠券领取明细
     * @param userId
     * @param couponid 优惠券id
     * @return
     */
    @RequestMapping("/obtainDetails")
    public Wrapper obtainDetails(@LoginUser Integer userId, String couponid){
        // A null user id means no logged-in user was resolved. The request is answered with the
        // UNLOGIN code and the service is never called.
        if (userId == null) {
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        ObtainDetailsVo obtainDetailsVo = couponDetailsService.obtainDetails(userId,couponid);
        return handleResult(obtainDetailsVo);
    }

    /**
     * 使用优惠券
     * @param userId
     * @param userLuckyDrawListid //中奖记录id
     * @return
     */
    @RequestMapping("/useCoupon")
    public Wrapper useCoupon(@LoginUser Integer userId,Integer userLuckyDrawListid){
        if (userId == null) {
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        couponDetailsService.useCoupon(userId,userLuckyDrawListid);
        // The response is true whenever useCoupon returns without throwing. No result from the
        // service is inspected here.
        return handleResult(true);
    }

    /**
     * The route is written without a leading slash, and Spring still joins it to
     * /coupon/ticketList.
     */
    @RequestMapping("ticketList")
    public Wrapper ticketList(@LoginUser Integer userId){
        // There is no login check here, so userId reaches the service exactly as resolved, null
        // included.
        TicketListVo ticketListVo =  couponDetailsService.ticketList(userId);
        return handleResult(ticketListVo);

    }

    /**
     * 口令兑换抽奖券
     */
    @PostMapping("passwordLuckyDraws")
    public Wrapper passwordLuckyDraws(Integer redeemActiveId, String ticketNumber, @LoginUser Integer userId, @RequestParam(defaultValue = "false") Boolean autoUse) {
        if (userId == null) {
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        // autoUse is false when the request omits it, through the @RequestParam default. Only POST
        // requests reach this handler.
        Boolean result = couponDetailsService.passwordLuckyDraws(redeemActiveId,ticketNumber,userId,autoUse);
        return handleResult(result);
    }



}
