package com.norvavel.bwplus.user.service;

import com.norvavel.bwplus.activity.entity.CouponDetailsEntity;
import com.norvavel.bwplus.user.entity.MemberChangeRecordEntity;
import com.norvavel.bwplus.user.vo.BwUserInfo;
import com.norvavel.bwplus.user.vo.MemberUser;

import java.util.List;

public interface MemberLevelService {
    /**
     * 通过用户id查询用户信息及等级
     *
     * @param uid 用户id(必填)
     * @return
     */
    MemberUser getMemberUserByUid(Integer uid);

    /**
     * 更新用户等级为会员/会员时长/积分
     *
     * @param memberUser 会员
     * @return
     */
    int updateMemberUser(MemberUser memberUser);

    /**
     * Unlike updateMemberUser, this returns nothing, so callers get no count of affected rows.
     */
    void updateBwplusLevel(Integer userId, Integer detaileId, CouponDetailsEntity coupon, String ticketNumber);

    /**
     * bw会员等级修改
     *
     * @param bwUserInfos bw会员信息集合
     */
    void bwNotifyUpdateLevel(List<BwUserInfo> bwUserInfos);

    /**
     * 查询会员等级变化记录
     *
     * @param uid 用户id
     * @return
     */
    List<MemberChangeRecordEntity> getMemberChangeRecords(Integer uid);

    /**
     * The level comes back as a String.
     */
    String getMemberLevelByUserId(Integer userId);
}
