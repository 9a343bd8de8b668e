/*
 * Serves member-level reads and updates under /retrofit/member/level and delegates to
 * MemberLevelService. The update rejects a missing userId with the UNLOGIN error before the
 * service is touched, while the read forwards userId unchecked. The mapping paths have no leading
 * slash, and Spring joins them to the class prefix either way.
 */
package com.norvavel.bwplus.user.web.retrofit;

import com.norvavel.bwplus.activity.entity.CouponDetailsEntity;
import com.norvavel.bwplus.common.base.enums.ErrorCodeEnum;
import com.norvavel.bwplus.common.core.annotation.RetrofitCheckSign;
import com.norvavel.bwplus.common.core.support.BaseController;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;
import com.norvavel.bwplus.user.service.MemberLevelService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @description: 会员等级接口
 **/
@RestController
@RequestMapping("/retrofit/member/level")
@RetrofitCheckSign
public class MemberLevelRetrofitClient extends BaseController {

    @Autowired
    private MemberLevelService memberLevelService;

    /**
     * 获取用户会员等级
     *
     * @param userId 用户ID
     */
    @GetMapping("bwplusLevel")
    public Wrapper<String> bwplusLevel(Integer userId) {
        // The level comes back from the service as a plain String and is wrapped as given, null
        // included.
        String level = memberLevelService.getMemberLevelByUserId(userId);
        return handleResult(level);
    }

    /**
     * 更新用户会员等级
     *
     * @param userId       用户ID
     * @param detaileId    商品id
     * @param coupon       优惠券信息
     * @param ticketNumber 门票码
     */
    @PostMapping("updateBwplusLevel")
    public Wrapper updateBwplusLevel(Integer userId, Integer detaileId, CouponDetailsEntity coupon, String ticketNumber) {
        //未登录
        if (userId == null) {
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        // coupon is bound from request parameters as a CouponDetailsEntity; detaileId and
        // ticketNumber may be null and reach the service unchanged.
        memberLevelService.updateBwplusLevel(userId, detaileId, coupon, ticketNumber);
        return handleResult(true);
    }
}
