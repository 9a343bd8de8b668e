/*
 * Looks up, redeems and lists a user's tickets, which are rows of the user lucky draw list that
 * point at a coupon details record or at a user coupon by its coupon number. Lottery tickets are
 * also listed, counted per activity. obtainDetails and ticketList follow these links to build
 * views. useCoupon marks a row used with a guarded update and then applies the coupon's effect
 * through the equity or user API. passwordLuckyDraws checks a coupon number with beforeUseTicket,
 * claims it by inserting a type 2 row, and can go straight on into useCoupon in the same
 * transaction. The routing on ticket type and all-digit number is repeated in three methods, so
 * any change to it must be made in each.
 */
package com.norvavel.bwplus.activity.service.impl;

import cn.hutool.core.date.DateUnit;
import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.activity.api.EquityApi;
import com.norvavel.bwplus.activity.api.UserApi;
import com.norvavel.bwplus.activity.dao.ActiveListDao;
import com.norvavel.bwplus.activity.dao.CouponDetailsDao;
import com.norvavel.bwplus.activity.dao.LuckyDrawListDao;
import com.norvavel.bwplus.activity.dao.UserCouponDao;
import com.norvavel.bwplus.activity.dao.UserLuckyDrawListDao;
import com.norvavel.bwplus.activity.entity.ActiveListEntity;
import com.norvavel.bwplus.activity.entity.CouponDetailsEntity;
import com.norvavel.bwplus.activity.entity.LuckyDrawListEntity;
import com.norvavel.bwplus.activity.entity.UserCouponEntity;
import com.norvavel.bwplus.activity.entity.UserLuckyDrawListEntity;
import com.norvavel.bwplus.activity.exceptions.ActivityBizException;
import com.norvavel.bwplus.activity.service.CouponDetailsService;
import com.norvavel.bwplus.activity.vo.CouponDetailsVo;
import com.norvavel.bwplus.activity.vo.ObtainDetailsVo;
import com.norvavel.bwplus.activity.vo.TicketListVo;
import com.norvavel.bwplus.activity.vo.UserTicket;
import com.norvavel.bwplus.common.base.enums.ErrorCodeEnum;
import com.norvavel.bwplus.common.core.constant.coupon.CouponDetailsType;
import com.norvavel.bwplus.common.util.JacksonUtil;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Extends the MyBatis-Plus ServiceImpl over CouponDetailsDao, so every this.getById call in this
 * class reads the coupon details table, whatever id type is passed in.
 */
@Service("couponDetailsService")
public class CouponDetailsServiceImpl extends ServiceImpl<CouponDetailsDao, CouponDetailsEntity> implements CouponDetailsService {
    @Autowired
    private UserLuckyDrawListDao userLuckyDrawListDao;
    @Autowired
    private ActiveListDao activeListDao;
    @Autowired
    private UserCouponDao userCouponDao;
    @Autowired
    private LuckyDrawListDao luckyDrawListDao;
    /**
     * Both remote APIs answer with a Wrapper whose success flag is checked after each call; on
     * failure its code and message are rethrown as an ActivityBizException.
     */
    @Autowired
    private EquityApi equityApi;
    @Autowired
    private UserApi userApi;

    @Override
    public ObtainDetailsVo obtainDetails(Integer userId, String couponid) {
        ObtainDetailsVo obtainDetailsVo = new ObtainDetailsVo();
        // The first try treats couponid as the primary key of a user lucky draw row, and the uid
        // condition stops a user from reading another user's row.
        UserLuckyDrawListEntity userLuckyDraw = userLuckyDrawListDao.selectOne(Wrappers.lambdaQuery(UserLuckyDrawListEntity.class).eq(UserLuckyDrawListEntity::getId, couponid).eq(UserLuckyDrawListEntity::getUid, userId));
        if (userLuckyDraw == null) {
            // Fall back to the earliest unused record with this ticket number
            userLuckyDraw = userLuckyDrawListDao.selectOne(Wrappers.lambdaQuery(UserLuckyDrawListEntity.class)
                    .eq(UserLuckyDrawListEntity::getUid, userId)
                    .eq(UserLuckyDrawListEntity::getTicketNumber, couponid)
                    .eq(UserLuckyDrawListEntity::getWhetherUse, 0)
                    .orderByAsc(UserLuckyDrawListEntity::getCreateTime)
                    .last("limit 1"));
        }
        if (userLuckyDraw == null) {
            throw new ActivityBizException(ErrorCodeEnum.ACTIVITY3001);
        }
        CouponDetailsEntity couponDetails = null;
        // Routing rule: a type 1 ticket with an all-digit number is a CouponDetails id. A
        // non-digit number or type 2 is a UserCoupon coupon number. A digit-only ticket of any
        // other type matches neither branch, and like a missing user coupon it is not found.
        if (userLuckyDraw.getType().equals(1) && NumberUtils.isDigits(userLuckyDraw.getTicketNumber())) {
            // The ticket number itself is the coupon details id here, passed as a digit string.
            couponDetails = this.getById(userLuckyDraw.getTicketNumber());
        } else if (!NumberUtils.isDigits(userLuckyDraw.getTicketNumber()) || userLuckyDraw.getType().equals(2)) {
            // This lookup matches on coupon number alone, with no user condition. The user
            // coupon's own name, validity window, price and picture then override the template
            // values copied from coupon details.
            UserCouponEntity userCoupon = userCouponDao.selectOne(Wrappers.lambdaQuery(UserCouponEntity.class)
                    .eq(UserCouponEntity::getCouponNumber, userLuckyDraw.getTicketNumber()));
            if (userCoupon != null) {
                couponDetails = this.getById(userCoupon.getCouponId());
                couponDetails.setProductname(userCoupon.getName());
                couponDetails.setEffect(userCoupon.getEffect());
                couponDetails.setEffectUnit(userCoupon.getEffectUnit());
                couponDetails.setStartDate(userCoupon.getStartTime());
                couponDetails.setEndDate(userCoupon.getEndTime());
                // String concatenation turns a null market price into the text "null" rather than
                // failing.
                couponDetails.setMarketPrice(userCoupon.getMarketPrice() + "");
                couponDetails.setPicture(userCoupon.getPicture());
            }
        }
        if (couponDetails == null) {
            throw new ActivityBizException(ErrorCodeEnum.ACTIVITY3001);
        }
        String text = null;
        // Type 2 coupon details hold an HTML template. The row's password replaces {password}, and
        // its link replaces {link} as an anchor whose text is the link. For every other type, the
        // goods details are replaced by the bare link.
        if (2 == couponDetails.getType()) {
            text = couponDetails.getGoodsDetails().replace("{password}", userLuckyDraw.getPassword()).replace("{link}", "<a href=\"" + userLuckyDraw.getLink() + "\">" + userLuckyDraw.getLink() + "</a>");
        } else {
            text = userLuckyDraw.getLink();
        }
        try {
            // A JSON round trip copies every same-named property of the entity into the view
            // object. If it throws IOException, only a log line is written and the result carries
            // the user lucky draw row without coupon details.
            CouponDetailsVo couponDetailsVo = JacksonUtil.parseJson(JacksonUtil.toJson(couponDetails), CouponDetailsVo.class);
            couponDetailsVo.setUserLuckyDrawListid(userLuckyDraw.getId().toString());
            // The state shown to the client is the row's used flag as text, for example "0" for
            // unused and "1" for used.
            couponDetailsVo.setState(userLuckyDraw.getWhetherUse().toString());
            couponDetailsVo.setGoodsDetails(text);
            obtainDetailsVo.setCouponDetails(couponDetailsVo);
        } catch (IOException e) {
            log.error("CouponDetailsEntity转换异常:couponid:" + couponid, e);
        }

        obtainDetailsVo.setUserLuckyDraw(userLuckyDraw);
        return obtainDetailsVo;
    }


    @Override
    @Transactional(rollbackFor = Exception.class)
    public void useCoupon(Integer userId, Integer userLuckyDrawListid) {
        UserLuckyDrawListEntity userLuckyDrawList = userLuckyDrawListDao.selectById(userLuckyDrawListid);
        if (userLuckyDrawList == null || !userId.equals(userLuckyDrawList.getUid())) {
            throw new ActivityBizException(ErrorCodeEnum.ACTIVITY3006);
        }
        // A null used flag and a flag already equal to 1 both end in ACTIVITY3007.
        if (userLuckyDrawList.getWhetherUse() != null && !userLuckyDrawList.getWhetherUse().equals(1)) {
            Date date = new Date();
            // The update repeats the ownership check and also requires the flag to be unequal to
            // 1. Of two concurrent calls on the same row, only one can change it. The other gets 0
            // rows and fails with ACTIVITY3008 instead of applying the coupon twice.
            int ul = userLuckyDrawListDao.update(null,
                    Wrappers.lambdaUpdate(UserLuckyDrawListEntity.class).set(UserLuckyDrawListEntity::getWhetherUse, 1)
                            .set(UserLuckyDrawListEntity::getUsedTime, date)
                            .eq(UserLuckyDrawListEntity::getId, userLuckyDrawListid)
                            .eq(UserLuckyDrawListEntity::getUid, userId)
                            .ne(UserLuckyDrawListEntity::getWhetherUse, 1));
            if (ul <= 0) {
                throw new ActivityBizException(ErrorCodeEnum.ACTIVITY3008);
            }
            // For this route, only sound coupons change anything beyond the used flag. A
            // digit-only ticket whose type is neither 1 nor 2 falls through both branches, so the
            // row is only marked used.
            if (userLuckyDrawList.getType().equals(1) && NumberUtils.isDigits(userLuckyDrawList.getTicketNumber())) {
                //优惠券逻辑
                CouponDetailsEntity couponDetails = this.getById(userLuckyDrawList.getTicketNumber());
                if (couponDetails == null) {
                    log.error("使用票券，未找到票券：" + userLuckyDrawList);
                    throw new ActivityBizException(ErrorCodeEnum.ACTIVITY3001);
                }
                // Expiry is checked against the coupon details end date, compared in epoch
                // milliseconds against the current time.
                if (System.currentTimeMillis() > couponDetails.getEndDate().getTime()) {
                    log.error("使用票券，票券已過期：" + userLuckyDrawList);
                    throw new ActivityBizException(ErrorCodeEnum.ACTIVITY3009);
                }
                if (CouponDetailsType.SOUND_COUPON.equals(couponDetails.getType())) {
                    Wrapper wrapper = equityApi.updateSoundEquity(userId, couponDetails.getEffect().intValue(), couponDetails.getEffectUnit());
                    if (!wrapper.success()) {
                        throw new ActivityBizException(wrapper.getCode(), wrapper.getMessage());
                    }
                }
            } else if (!NumberUtils.isDigits(userLuckyDrawList.getTicketNumber()) || userLuckyDrawList.getType().equals(2)) {
                // Unlike obtainDetails and ticketList, this lookup also requires the coupon to
                // belong to the user. A coupon bound to someone else, or not yet bound, is
                // reported as ACTIVITY3006.
                UserCouponEntity userCoupon = userCouponDao.selectOne(Wrappers.lambdaQuery(UserCouponEntity.class)
                        .eq(UserCouponEntity::getCouponNumber, userLuckyDrawList.getTicketNumber())
                        .eq(UserCouponEntity::getUserId, userId));
                if (userCoupon == null) {
                    log.error("使用票券，未找到票券：" + userLuckyDrawList);
                    throw new ActivityBizException(ErrorCodeEnum.ACTIVITY3006);
                }
                if (System.currentTimeMillis() > userCoupon.getEndTime().getTime()) {
                    log.error("使用票券，票券已過期：" + userLuckyDrawList);
                    throw new ActivityBizException(ErrorCodeEnum.ACTIVITY3009);
                }
                // The effect amount and unit come from the coupon details template, while the
                // coupon type that picks the action comes from the user coupon.
                CouponDetailsEntity couponDetails = this.getById(userCoupon.getCouponId());
                if (couponDetails == null) {
                    log.error("使用票券，未找到票券信息：" + userCoupon.getCouponNumber());
                    throw new ActivityBizException(ErrorCodeEnum.ACTIVITY3006);
                }
                // Sound coupons extend a sound equity by effect and unit, and the BAIDIAMOND
                // coupons change the member level through the user API. Other types pass through
                // and are only marked used below.
                if (CouponDetailsType.SOUND_COUPON.equals(userCoupon.getType())) {
                    Wrapper wrapper = equityApi.updateSoundEquity(userId, couponDetails.getEffect().intValue(), couponDetails.getEffectUnit());
                    if (!wrapper.success()) {
                        throw new ActivityBizException(wrapper.getCode(), wrapper.getMessage());
                    }
                } else if (CouponDetailsType.BAIDIAMOND_COUPON.equals(userCoupon.getType())) {
                    Wrapper wrapper = userApi.updateBwplusLevel(userId, couponDetails.getId(), userCoupon.getCouponNumber());
                    if (!wrapper.success()) {
                        throw new ActivityBizException(wrapper.getCode(), wrapper.getMessage());
                    }
                }
                // Runs only after any remote call has succeeded. It sets status 1 and stamps the
                // same time as the lucky draw row, so both records show one used time.
                userCouponDao.update(null, Wrappers.lambdaUpdate(UserCouponEntity.class)
                        .set(UserCouponEntity::getStatus, 1)
                        .set(UserCouponEntity::getUsedTime, date)
                        .eq(UserCouponEntity::getId, userCoupon.getId()));
            }
        } else {
            throw new ActivityBizException(ErrorCodeEnum.ACTIVITY3007);
        }
    }

    @Override
    public TicketListVo ticketList(Integer userId) {

        // Tickets are split into three lists: tickets holds used coupons and past draws,
        // unUsedTickets holds usable coupons and draws still to come, and dated holds expired
        // coupons and draws more than 60 days old.
        TicketListVo ticketListVo = new TicketListVo();
        List<UserTicket> tickets = new ArrayList<>();
        List<UserTicket> unUsedTickets = new ArrayList<>();
        List<UserTicket> dated = new ArrayList<>();

        List<UserLuckyDrawListEntity> coupons = userLuckyDrawListDao.selectList(Wrappers.lambdaQuery(UserLuckyDrawListEntity.class)
                .eq(UserLuckyDrawListEntity::getUid, userId));
        // Each row costs one or two extra queries. Rows whose coupon record is missing are skipped
        // without error.
        coupons.stream().forEach(uld -> {
            Integer userLuckyDrawListId = uld.getId();
            if (uld.getType().equals(1) && NumberUtils.isDigits(uld.getTicketNumber())) {
                CouponDetailsEntity couponDetails = this.getById(uld.getTicketNumber());
                if (couponDetails != null) {
                    UserTicket userTicket = new UserTicket();
                    LuckyDrawListEntity luckyDraw = new LuckyDrawListEntity();
                    luckyDraw.setId(couponDetails.getId());
                    luckyDraw.setCreateDate(couponDetails.getStartDate());
                    // For a used coupon with a stored used time, the date field shows when it was
                    // used. Otherwise it shows the coupon's end date.
                    luckyDraw.setLuckyDrawDate(uld.getWhetherUse() == 1 && uld.getUsedTime() != null ? uld.getUsedTime() : couponDetails.getEndDate());
                    luckyDraw.setLogo(couponDetails.getPicture());
                    luckyDraw.setName(couponDetails.getProductname());
                    luckyDraw.setDescription(couponDetails.getInstructions());

                    userTicket.setType(couponDetails.getType());
                    userTicket.setNum(1);
                    userTicket.setLuckyDrawList(luckyDraw);
                    // For coupon tickets the activeId field carries the user lucky draw row id.
                    // useCoupon needs that id, even though lottery entries below put a real
                    // activity id in the same field.
                    userTicket.setActiveId(userLuckyDrawListId);
                    if (1 == uld.getWhetherUse()) {
                        tickets.add(userTicket);
                    } else if (System.currentTimeMillis() > couponDetails.getEndDate().getTime()) {
                        dated.add(userTicket);
                    } else {
                        unUsedTickets.add(userTicket);
                    }
                }
            } else if (!NumberUtils.isDigits(uld.getTicketNumber()) || uld.getType().equals(2)) {
                UserCouponEntity userCouponEntity = userCouponDao.selectOne(Wrappers.lambdaQuery(UserCouponEntity.class).eq(UserCouponEntity::getCouponNumber, uld.getTicketNumber()));
                if (userCouponEntity != null) {
                    UserTicket userTicket = new UserTicket();
                    LuckyDrawListEntity luckyDraw = new LuckyDrawListEntity();
                    luckyDraw.setId(userCouponEntity.getId());
                    luckyDraw.setCreateDate(userCouponEntity.getStartTime());
                    luckyDraw.setLuckyDrawDate(uld.getWhetherUse() == 1 && userCouponEntity.getUsedTime() != null ? userCouponEntity.getUsedTime() : userCouponEntity.getEndTime());
                    luckyDraw.setLogo(userCouponEntity.getPicture());
                    luckyDraw.setName(userCouponEntity.getName());
                    // The description field of a user coupon ticket carries its market price as
                    // text.
                    luckyDraw.setDescription(userCouponEntity.getMarketPrice() + "");

                    userTicket.setType(userCouponEntity.getType());
                    userTicket.setNum(1);
                    userTicket.setLuckyDrawList(luckyDraw);
                    userTicket.setActiveId(userLuckyDrawListId);
                    if (1 == uld.getWhetherUse()) {
                        tickets.add(userTicket);
                    } else if (System.currentTimeMillis() > userCouponEntity.getEndTime().getTime()) {
                        dated.add(userTicket);
                    } else {
                        unUsedTickets.add(userTicket);
                    }
                }
            }
        });
        // Each returned map is one activity with the user's unused lottery tickets. Its "activeId"
        // and "num" values are read as strings and parsed.
        List<HashMap<String, String>> umaps = userLuckyDrawListDao.selectUnUsedTicketPerActiveForUid(userId);
        int count = 0;
        for (Map umap : umaps) {
            UserTicket userTicket = new UserTicket();
            String activeId = umap.get("activeId").toString();
            ActiveListEntity active = activeListDao.selectById(activeId);
            // The activity's goodsId is the key of the lucky draw prize record. Activities without
            // one are skipped.
            LuckyDrawListEntity luckyDraw = luckyDrawListDao.selectById(active.getGoodsId());
            if (luckyDraw != null) {
                userTicket.setType(0);
                // Once the draw date has passed, status 2 means the user holds a winning ticket
                // for the activity and status 1 means none won. For example, a draw 30 days ago
                // lands in tickets and one 90 days ago lands in dated.
                if (luckyDraw.getLuckyDrawDate().getTime() < System.currentTimeMillis()) {
                    count = userLuckyDrawListDao.selectUsedTicketIsWin(userId, Integer.valueOf(activeId));
                    if (count > 0) {
                        userTicket.setStatus(2);
                    } else {
                        userTicket.setStatus(1);
                    }
                    userTicket.setLuckyDrawList(luckyDraw);
                    userTicket.setNum(Integer.valueOf(umap.get("num").toString()));
                    userTicket.setActiveId(Integer.valueOf(activeId));
                    if (DateUtil.between(luckyDraw.getLuckyDrawDate(), new Date(), DateUnit.DAY) <= 60) {
                        tickets.add(userTicket);
                    } else {
                        dated.add(userTicket);
                    }
                    // Skips the status 0 handling below, which applies only to draws still to
                    // come.
                    continue;
                }
                userTicket.setNum(Integer.valueOf(umap.get("num").toString()));
                userTicket.setLuckyDrawList(luckyDraw);
                userTicket.setActiveId(Integer.valueOf(activeId));
                userTicket.setStatus(0);
                unUsedTickets.add(userTicket);
            }
        }
        ticketListVo.setUnUsedTickets(unUsedTickets);
        ticketListVo.setUsedtickets(tickets);
        ticketListVo.setDated(dated);
        return ticketListVo;
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public Boolean passwordLuckyDraws(Integer redeemActiveId, String ticketNumber, Integer userId, Boolean autoUse) {
        // beforeUseTicket answers false instead of throwing, so an unusable coupon number just
        // makes this method return false.
        boolean valid = beforeUseTicket(redeemActiveId, ticketNumber, userId);
        if (valid) {
            // Matches the ticket number across all users. If any row already holds it, the coupon
            // counts as claimed and the result is false.
            UserLuckyDrawListEntity userLuckyDrawList = userLuckyDrawListDao.selectOne(Wrappers.lambdaQuery(UserLuckyDrawListEntity.class)
                    .eq(UserLuckyDrawListEntity::getTicketNumber, ticketNumber));
            if (userLuckyDrawList == null) {
                userLuckyDrawList = new UserLuckyDrawListEntity();
                userLuckyDrawList.setUid(userId);
                userLuckyDrawList.setRedeemActiveId(redeemActiveId);
                userLuckyDrawList.setCreateTime(new Date());
                userLuckyDrawList.setType(2);
                userLuckyDrawList.setWhetherUse(0);
                userLuckyDrawList.setTicketNumber(ticketNumber);
                // The insert fills in the generated id on the entity, which useTicket then passes
                // on to useCoupon.
                userLuckyDrawListDao.insert(userLuckyDrawList);
                UserCouponEntity userCoupon = userCouponDao.selectOne(Wrappers.lambdaQuery(UserCouponEntity.class)
                        .eq(UserCouponEntity::getCouponNumber, ticketNumber));
                // Binds an unclaimed coupon to this user. The ownership check in useCoupon's user
                // coupon branch depends on this when autoUse is set.
                if (userCoupon.getUserId() == null) {
                    userCoupon.setUserId(userId);
                    userCouponDao.updateById(userCoupon);
                }
                // This call on this joins the transaction of passwordLuckyDraws, so a failed redeem
                // also rolls back the claim and the binding above.
                if (autoUse) {
                    useTicket(userLuckyDrawList, userId);
                }
            } else {
                valid = false;
            }
        }
        return valid;
    }

    /**
     * Checks a coupon number before it is claimed. The coupon must exist with status 0 and its
     * activity and coupon details must exist. Its type must be a BAIDIAMOND or sound coupon, and
     * it must be unbound or already bound to this user. Each failed check returns false.
     */
    private boolean beforeUseTicket(Integer redeemActiveId, String ticketNumber, Integer userId) {
        UserCouponEntity userCoupon = userCouponDao.selectOne(Wrappers.lambdaQuery(UserCouponEntity.class)
                .eq(UserCouponEntity::getCouponNumber, ticketNumber));
        if (userCoupon == null) {
            return false;
        }
        if (!userCoupon.getStatus().equals(0)) {
            return false;
        }
        ActiveListEntity activeList = activeListDao.selectById(redeemActiveId);
        if (activeList == null) {
            return false;
        }
        CouponDetailsEntity couponDetailsEntity = this.getById(userCoupon.getCouponId());
        if (couponDetailsEntity == null) {
            return false;
        }
        if (!CouponDetailsType.BAIDIAMOND_COUPON.equals(userCoupon.getType()) && !CouponDetailsType.SOUND_COUPON.equals(userCoupon.getType())) {
            return false;
        }
        if (userCoupon.getUserId() != null && !userId.equals(userCoupon.getUserId())) {
            log.error("會員ID不一致：" + userCoupon.getCouponNumber());
            return false;
        }
        return true;
    }

    /**
     * A row just inserted by passwordLuckyDraws has its used flag at 0, so on that path useCoupon
     * always runs. Any exception it throws rolls back the caller's insert.
     */
    private void useTicket(UserLuckyDrawListEntity userLuckyDrawList, Integer userId) {
        if (userLuckyDrawList != null) {
            if (userLuckyDrawList.getWhetherUse().equals(0)) {
                this.useCoupon(userId, userLuckyDrawList.getId());
            }
        }
    }

}
