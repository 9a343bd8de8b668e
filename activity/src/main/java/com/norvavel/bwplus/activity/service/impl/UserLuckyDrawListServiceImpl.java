/*
 * Handles users' point-paid entries into lucky-draw activities and the pages that report on them.
 * lottery validates the activity, the goods, the date window and today's quota, loads the user
 * through UserApi, deducts points through PointApi, then saves an entry row carrying a generated
 * ticket number, all under a per-user lock. lotterySuccess and lotteryResult read back counts,
 * winners and a claim deadline for one activity. getUserInfo and getPhone turn the remote user
 * payload into UserInfo. Ticket numbers come from a static millisecond counter.
 */
package com.norvavel.bwplus.activity.service.impl;

import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.google.common.base.Preconditions;
import com.google.common.collect.Interner;
import com.google.common.collect.Interners;
import com.norvavel.bwplus.activity.api.PointApi;
import com.norvavel.bwplus.activity.api.UserApi;
import com.norvavel.bwplus.activity.dao.ActiveListDao;
import com.norvavel.bwplus.activity.dao.LuckyDrawListDao;
import com.norvavel.bwplus.activity.dao.UserLuckyDrawListDao;
import com.norvavel.bwplus.activity.entity.ActiveListEntity;
import com.norvavel.bwplus.activity.entity.LuckyDrawListEntity;
import com.norvavel.bwplus.activity.entity.UserLuckyDrawListEntity;
import com.norvavel.bwplus.activity.exceptions.ActivityBizException;
import com.norvavel.bwplus.activity.service.UserLuckyDrawListService;
import com.norvavel.bwplus.activity.vo.LotteryResultVo;
import com.norvavel.bwplus.activity.vo.LotterySuccessVo;
import com.norvavel.bwplus.common.base.enums.ErrorCodeEnum;
import com.norvavel.bwplus.common.core.service.BusinessConfigService;
import com.norvavel.bwplus.common.util.JacksonUtil;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;
import com.norvavel.bwplus.user.vo.UserInfo;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("userLuckyDrawListService")
public class UserLuckyDrawListServiceImpl extends ServiceImpl<UserLuckyDrawListDao, UserLuckyDrawListEntity> implements UserLuckyDrawListService {

  @Autowired
  private ActiveListDao activeListDao;

  @Autowired
  private LuckyDrawListDao luckyDrawListDao;

  @Autowired
  private UserLuckyDrawListDao userLuckyDrawListDao;

  @Autowired
  private BusinessConfigService businessConfigService;

  @Autowired
  private PointApi pointApi;

  @Autowired
  private UserApi userApi;

  /**
   * The weak interner hands back one canonical Integer per user id value, so synchronizing on it
   * serializes lottery calls of the same user inside this JVM while other users run in parallel;
   * lock objects no longer referenced can be collected.
   */
  private final Interner<Integer> userLocks = Interners.newWeakInterner();

  @Override
  public void lottery(Integer userId, String deviceId, Integer activeId) {
    // A null user id fails here with IllegalArgumentException before the lock or any lookup.
    Preconditions.checkArgument(userId != null, "用戶ID不能為空");
    // The checks, the point deduction and the save share one lock, so two concurrent calls by one
    // user cannot both pass the daily count before either entry is saved.
    synchronized (userLocks.intern(userId)) {
      // 根據id查詢活動列表
      ActiveListEntity activeList = activeListDao.selectById(activeId);
      if (activeList == null) {
        throw new ActivityBizException(ErrorCodeEnum.ACTIVITY3010);
      }
      // 根據活動列表的goods_Id查詢商品信息
      LuckyDrawListEntity luckyDraw = luckyDrawListDao.selectById(activeList.getGoodsId());
      if (luckyDraw == null) {
        throw new ActivityBizException(ErrorCodeEnum.ACTIVITY3011);
      }
      // Goods must be in status 1; anything else ends in ACTIVITY3012, the same code as the date
      // window check.
      if (luckyDraw.getStatus() != 1) {
        throw new ActivityBizException(ErrorCodeEnum.ACTIVITY3012);
      }
      // 判斷用戶當日是否已出抽到完,即活動次數逢周期
      Date date = new Date();
      // The window includes the start and excludes the end, and a null bound leaves that side
      // open. Example: with an end of 10:00, a call at exactly 10:00 is rejected.
      if ((activeList.getStartDate() != null && date.before(activeList.getStartDate()))
          || (activeList.getEndDate() != null && !date.before(activeList.getEndDate()))) {
        throw new ActivityBizException(ErrorCodeEnum.ACTIVITY3012);
      }
      // Today's entries of every type count toward the daily cap. Example: frequency 3 with three
      // entries already today raises ACTIVITY3013.
      int count =
          count(Wrappers.<UserLuckyDrawListEntity>lambdaQuery().eq(UserLuckyDrawListEntity::getUid, userId)
              .eq(UserLuckyDrawListEntity::getRedeemActiveId, activeId)
              .ge(UserLuckyDrawListEntity::getCreateTime, DateUtil.beginOfDay(date))
              .le(UserLuckyDrawListEntity::getCreateTime, DateUtil.endOfDay(date)));
      if (count >= activeList.getFrequency()) {
        throw new ActivityBizException(ErrorCodeEnum.ACTIVITY3013);
      }
      // 查看當前用戶積分是否足夠，足夠扣積分
      UserInfo userInfo = getUserInfo(userId);
      // getUserInfo returns null when the payload cannot be parsed, and that case ends here in
      // USER1008.
      if (userInfo == null || userInfo.getInfo() == null) {
        throw new ActivityBizException(ErrorCodeEnum.USER1008);
      }
      // Only users whose bind-mobile flag equals 1 may enter.
      if(!userInfo.getInfo().getBindMobile().equals(1)) {
        throw new ActivityBizException(ErrorCodeEnum.USER1015);
      }
      // todo 文章路徑待補
      String articleUrl = "//portal.example/#/Coupon/Index/CouponDetail?activeId=" + activeList.getId();
      // Deducts the goods' point cost with type "-3" and the goods' name as the description; a
      // failed wrapper rethrows its own code and message, and no entry is then saved.
      Wrapper wrapper = pointApi.consumePoint(userId, deviceId, luckyDraw.getPoint(), articleUrl, luckyDraw.getName(), "-3");
      if (!wrapper.success()) {
        throw new ActivityBizException(wrapper.getCode(), wrapper.getMessage());
      }
      UserLuckyDrawListEntity userLuckyDrawList = new UserLuckyDrawListEntity();
      userLuckyDrawList.setUid(userId);
      userLuckyDrawList.setRedeemActiveId(activeId);
      userLuckyDrawList.setStatus(0);
      userLuckyDrawList.setTicketNumber(createticketNum());
      // This create time is what the daily quota queries count by.
      userLuckyDrawList.setCreateTime(DateUtil.date());
      // The full phone number is stored; the read methods below mask it before returning.
      userLuckyDrawList.setPhone(userInfo.getInfo().getMobile());
      // The redeem counter is incremented only when the save reports success, by one UPDATE that
      // adds one to the stored count, so entries of other users at the same time all count.
      if (save(userLuckyDrawList)) {
        luckyDraw.setRedeemTimes(luckyDraw.getRedeemTimes() + 1);
        luckyDrawListDao.update(null, Wrappers.<LuckyDrawListEntity>lambdaUpdate()
            .setSql("redeem_times = redeem_times + 1").eq(LuckyDrawListEntity::getId, luckyDraw.getId()));
      }
    }
    return;
  }

  @Override
  public LotterySuccessVo lotterySuccess(Integer userId, Integer activeId) {
    LotterySuccessVo lotterySuccessVo = new LotterySuccessVo();
    // 根據id查詢活動列表
    ActiveListEntity activeList = activeListDao.selectById(activeId);
    if (activeList == null) {
      throw new ActivityBizException(ErrorCodeEnum.ACTIVITY3010);
    }
    // 根據活動列表的goods_Id查詢商品信息
    LuckyDrawListEntity luckyDraw = luckyDrawListDao.selectById(activeList.getGoodsId());
    if (luckyDraw == null) {
      throw new ActivityBizException(ErrorCodeEnum.ACTIVITY3011);
    }
    // 用戶參與次數
    int totalTimes = count(Wrappers.<UserLuckyDrawListEntity>lambdaQuery().eq(UserLuckyDrawListEntity::getUid, userId)
        .eq(UserLuckyDrawListEntity::getRedeemActiveId, activeId).eq(UserLuckyDrawListEntity::getType,0));
    // 當日已參與次數
    Date date = new Date();
    int count =
        count(Wrappers.<UserLuckyDrawListEntity>lambdaQuery().eq(UserLuckyDrawListEntity::getUid, userId)
            .eq(UserLuckyDrawListEntity::getRedeemActiveId, activeId)
            .ge(UserLuckyDrawListEntity::getCreateTime, DateUtil.beginOfDay(date))
            .le(UserLuckyDrawListEntity::getCreateTime, DateUtil.endOfDay(date)));
    // 設置成功頁面展示商品數據
    lotterySuccessVo.setGoods(luckyDraw);
    // 成功次數
    lotterySuccessVo.setSuccessTimes(count);
    // 參加總次數
    lotterySuccessVo.setTotalTimes(totalTimes);
    // Remaining is frequency minus today's entries. Example: 3 - 1 = 2; it reaches zero or below
    // once today's count meets or passes the frequency.
    lotterySuccessVo.setRemainingTimes(activeList.getFrequency() - count);
    return lotterySuccessVo;
  }

  @Override
  public LotteryResultVo lotteryResult(Integer userId, Integer activeId) {
    LotteryResultVo lotteryResultVo = new LotteryResultVo();
    // 根據id查詢活動列表
    ActiveListEntity activeList = activeListDao.selectById(activeId);
    if (activeList == null) {
      throw new ActivityBizException(ErrorCodeEnum.ACTIVITY3010);
    }
    // 根據活動列表的goods_Id查詢商品信息
    LuckyDrawListEntity luckyDraw = luckyDrawListDao.selectById(activeList.getGoodsId());
    if (luckyDraw == null) {
      throw new ActivityBizException(ErrorCodeEnum.ACTIVITY3011);
    }
    // 中奖用戶
    List<UserLuckyDrawListEntity> userWinners =
        list(Wrappers.<UserLuckyDrawListEntity>lambdaQuery().eq(UserLuckyDrawListEntity::getUid, userId)
            .eq(UserLuckyDrawListEntity::getRedeemActiveId, activeId)
            .eq(UserLuckyDrawListEntity::getStatus, 2)
            .eq(UserLuckyDrawListEntity::getType,0));
    // True when the caller has at least one status 2, type 0 entry in this activity.
    Boolean flag = userWinners != null && userWinners.size() > 0 ? true : false;
    // 中獎列表
    List<UserLuckyDrawListEntity> winners =
            list(Wrappers.<UserLuckyDrawListEntity>lambdaQuery()
                    .eq(UserLuckyDrawListEntity::getRedeemActiveId, activeId)
                    .eq(UserLuckyDrawListEntity::getStatus, 2)
                    .eq(UserLuckyDrawListEntity::getType,0));
    // 用戶參與次數
    int totalTimes = count(Wrappers.<UserLuckyDrawListEntity>lambdaQuery().eq(UserLuckyDrawListEntity::getUid, userId)
            .eq(UserLuckyDrawListEntity::getRedeemActiveId, activeId).eq(UserLuckyDrawListEntity::getType,0));
    // 0未參與   1未中奖   2中奖
    int status = 0;
    // Winning outranks everything; otherwise 0 means no type 0 entries at all and 1 means the user
    // took part without winning.
    if (flag) {
      status = 2;
    } else {
      if (totalTimes == 0) {
        status = 0;
      } else {
        status = 1;
      }
    }
    for (UserLuckyDrawListEntity user : winners) {
      // Masks phones on the loaded entities that go back to the caller, keeping three leading
      // characters and everything from index 7 on.
      if(StringUtils.isNotBlank(user.getPhone()) && user.getPhone().length()>7) {
        user.setPhone(user.getPhone().substring(0, 3) + "****" + user.getPhone().substring(7));
      }
      // Entries belonging to the caller are marked status 3 in the returned list unless the
      // caller's id is 1; the change is not saved.
      if (user.getUid().equals(userId) && userId != 1) {
        user.setStatus(3);
      }
    }
    // 有效時間
    LocalDateTime endTime = businessConfigService
            .getTimeValidity("activeWinnerValidity", DateUtil.toLocalDateTime(luckyDraw.getLuckyDrawDate()));
    // endTime is read as UTC+8 local time. Example: a LocalDateTime of 20:00 becomes the instant
    // 12:00 UTC, expressed in epoch milliseconds.
    long deadline = endTime.toInstant(ZoneOffset.ofHours(8)).toEpochMilli();
    lotteryResultVo.setStatus(status);
    lotteryResultVo.setWinners(winners);
    lotteryResultVo.setActiveList(activeList);
    lotteryResultVo.setGoods(luckyDraw);
    lotteryResultVo.setTotalTimes(totalTimes);
    lotteryResultVo.setDeadline(deadline);
    return lotteryResultVo;
  }

  @Override
  public List<UserLuckyDrawListEntity> getListByUserIdAndActiveId(Integer userId, Integer activeId) {
    List<UserLuckyDrawListEntity> list = list(Wrappers.<UserLuckyDrawListEntity>lambdaQuery()
            .eq(UserLuckyDrawListEntity::getUid,userId)
            .eq(UserLuckyDrawListEntity::getRedeemActiveId,activeId)
            .eq(UserLuckyDrawListEntity::getType,0));
    for (UserLuckyDrawListEntity user : list) {
      // The pattern masks the middle four digits of an eleven-digit run, so "13812345678" becomes
      // "138****5678"; a phone without such a run is returned unchanged.
      user.setPhone(user.getPhone().replaceAll("(\\d{3})\\d{4}(\\d{4})","$1****$2"));
    }
    return list;
  }

  @Override
  public Integer ticketCount(Integer userId) {
    return userLuckyDrawListDao.selectUnUsedTicketForUid(userId);
  }

  public String getPhone(Integer userId) {
    Preconditions.checkArgument(userId != null, "用戶ID不能為空");
    // A failed call and a null result both raise USER1008; a payload that fails JSON conversion
    // returns null instead.
    Wrapper wrapper = userApi.getUserInfo(userId);
    if (!wrapper.success()) {
      throw new ActivityBizException(ErrorCodeEnum.USER1008);
    }
    Object result = wrapper.getResult();
    if (result == null) {
      throw new ActivityBizException(ErrorCodeEnum.USER1008);
    }
    UserInfo userInfo;
    try {
      // The generic result object is serialized and parsed back to convert it into UserInfo.
      userInfo = JacksonUtil.parseJson(JacksonUtil.toJson(result), UserInfo.class);
      return userInfo.getInfo().getMobile();
    } catch (IOException e) {
    }
    return null;
  }

  public UserInfo getUserInfo(Integer userId) {
    Preconditions.checkArgument(userId != null, "用戶ID不能為空");
    Wrapper wrapper = userApi.getUserInfo(userId);
    if (!wrapper.success()) {
      throw new ActivityBizException(ErrorCodeEnum.USER1008);
    }
    Object result = wrapper.getResult();
    if (result == null) {
      throw new ActivityBizException(ErrorCodeEnum.USER1008);
    }
    UserInfo userInfo;
    // The result is round-tripped through JSON to become UserInfo, and an IOException is swallowed
    // so the method returns null.
    try {
      String userInfoStr = JacksonUtil.toJson(result);
      userInfo = JacksonUtil.parseJson(userInfoStr, UserInfo.class);
      return userInfo;
    } catch (IOException e) {
    }
    return null;
  }

  /**
   * The millisecond of the newest ticket number, here and in TaskServiceImpl.
   */
  static final AtomicLong LAST_TICKET_MILLIS = new AtomicLong();

  /**
   * 票號生成規則
   */
  public String createticketNum() {
    // Each ticket takes the current millisecond, or the one after the newest ticket's if that is
    // not earlier, so no two tickets share it. Example: millis 1712345678901 drops its first two
    // digits to become "12345678901". Inserting '-' after the 3rd and 7th digits then gives
    // "123-4567-8901", 13 characters for a 13-digit timestamp.
    String times = LAST_TICKET_MILLIS.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis())) + "";
    //去掉時間戳的前2位
    String time = times.substring(2);
    // The second insert is at index 8 because the first '-' shifts every later digit one place to
    // the right.
    StringBuilder sb = new StringBuilder(time);
    //在第3、7位數字後插入'-'
    return sb.insert(3, "-").insert(8, "-").toString();
  }

}
