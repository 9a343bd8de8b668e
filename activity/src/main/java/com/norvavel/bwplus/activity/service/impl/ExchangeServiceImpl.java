/*
 * Serves the read side of an exchange and lucky-draw feature: lists activities by kind, builds one
 * activity's detail with a countdown and a status code, and lists winners with masked phone
 * numbers. Each method queries through the injected DAOs and fills a view object. The detail view
 * also adds one to the goods' click counter in the database on every call. The service holds no
 * per-request state of its own.
 */
package com.norvavel.bwplus.activity.service.impl;

import cn.hutool.core.date.DateUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.norvavel.bwplus.activity.dao.ActiveListDao;
import com.norvavel.bwplus.activity.dao.LuckyDrawAndActiveDao;
import com.norvavel.bwplus.activity.dao.LuckyDrawListDao;
import com.norvavel.bwplus.activity.dao.UserLuckyDrawListDao;
import com.norvavel.bwplus.activity.entity.ActiveListEntity;
import com.norvavel.bwplus.activity.entity.LuckyDrawListEntity;
import com.norvavel.bwplus.activity.entity.UserLuckyDrawListEntity;
import com.norvavel.bwplus.activity.exceptions.ActivityBizException;
import com.norvavel.bwplus.activity.service.ExchangeService;
import com.norvavel.bwplus.activity.vo.ActiveDetailVo;
import com.norvavel.bwplus.activity.vo.ExchangeVo;
import com.norvavel.bwplus.activity.vo.IndexWinnerVo;
import com.norvavel.bwplus.activity.vo.LuckyDrawAndActive;
import com.norvavel.bwplus.activity.vo.WinnerVo;
import com.norvavel.bwplus.common.base.enums.ErrorCodeEnum;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ExchangeServiceImpl implements ExchangeService {
  @Autowired
  private LuckyDrawAndActiveDao luckyDrawAndActiveDao;

  @Autowired
  private ActiveListDao activeListDao;

  @Autowired
  private LuckyDrawListDao luckyDrawListDao;

  @Autowired
  private UserLuckyDrawListDao userLuckyDrawListDao;

  @Override
  public ExchangeVo activeList(String type, Integer count) {
    ExchangeVo exchangeVo = new ExchangeVo();
    // type picks the query: "hot" gives the hot list limited by count, "draw" gives kind 1,
    // "lottery" gives kind 2, and anything else, null included, passes a null filter; this
    // starting list is always replaced by one of these results.
    List<LuckyDrawAndActive> activeList = new ArrayList<>(1);
    // 熱門換物列表
    if (StringUtils.equals(type, "hot")) {
      // count is used only here; the other three kinds ignore it.
      activeList = luckyDrawAndActiveDao.selectHotActiveGoods(count);
    } else if (StringUtils.equals(type, "draw")) {
      // 即刻抽獎
      activeList = luckyDrawAndActiveDao.selectActiveGoods(1);
    } else if (StringUtils.equals(type, "lottery")) {
      // 指定換物
      activeList = luckyDrawAndActiveDao.selectActiveGoods(2);
    } else {
      // 全部
      activeList = luckyDrawAndActiveDao.selectActiveGoods(null);
    }
    // todo 圖片路徑待補
    String imageURL = "";
    exchangeVo.setActiveList(activeList);
    exchangeVo.setHeadPicture(imageURL);
    return exchangeVo;
  }

  @Override
  public ActiveDetailVo activeDetail(Integer userId, Integer activeId) {
    ActiveDetailVo activeDetailVo = new ActiveDetailVo();
    // A missing activity and a missing goods row both end in the same ACTIVITY3003 error.
    ActiveListEntity active = activeListDao.selectById(activeId);
    if (active == null) {
      throw new ActivityBizException(ErrorCodeEnum.ACTIVITY3003);
    }
    int goodId = active.getGoodsId();
    LuckyDrawListEntity luckyDraw = luckyDrawListDao.selectById(goodId);
    if (luckyDraw == null) {
      throw new ActivityBizException(ErrorCodeEnum.ACTIVITY3003);
    }
    // The click counter rises on every detail view, before any status check, so views of ended
    // activities count too. One UPDATE adds one to the stored count and writes no other column,
    // so views at the same moment all count.
    luckyDraw.setClickTimes(luckyDraw.getClickTimes() + 1);
    // Passing null as the entity means only the setSql expression is written, while the in-memory
    // count raised just above lets the returned goods show the new value without a reload.
    luckyDrawListDao.update(null, Wrappers.<LuckyDrawListEntity>lambdaUpdate()
            .setSql("click_times = click_times + 1").eq(LuckyDrawListEntity::getId, goodId));
    Date now = new Date();
    // Counts this user's entries for this activity created between the start and end of the
    // current server-local day; the total decides status 3 below.
    int times = userLuckyDrawListDao.selectCount(Wrappers.<UserLuckyDrawListEntity>lambdaQuery()
            .eq(UserLuckyDrawListEntity::getUid, userId)
            .eq(UserLuckyDrawListEntity::getRedeemActiveId,activeId)
            .ge(UserLuckyDrawListEntity::getCreateTime, DateUtil.beginOfDay(now))
            .le(UserLuckyDrawListEntity::getCreateTime, DateUtil.endOfDay(now)));
    Date luckyDrawDate = luckyDraw.getLuckyDrawDate();
    // diff is in milliseconds and turns negative once the draw date has passed, so the parts below
    // then come out zero or negative, because integer division truncates toward zero.
    long diff = luckyDrawDate.getTime() - now.getTime();
    SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    // Each part takes what the larger units leave over. Example: diff 90061000 gives days
    // 90061000/86400000 = 1, hours 3661000/3600000 = 1, minutes 61000/60000 = 1, seconds
    // 90061-86400-3600-60 = 1.
    long days=diff/(1000 * 60 * 60 * 24);
    long hours=(diff-days*(1000 * 60 * 60 * 24))/(1000* 60 * 60);
    long minutes=(diff-days*(1000 * 60 * 60 * 24)-hours*(1000* 60 * 60))/(1000* 60);
    long seconds=(diff/1000-days*24*60*60-hours*60*60-minutes*60);
    // The keys are "day", "hours", "minutes" and "seconds".
    Map<String, Long> leftTime = new HashMap<>();
    leftTime.put("day", days);
    leftTime.put("hours", hours);
    leftTime.put("minutes", minutes);
    leftTime.put("seconds", seconds);
    // Status codes as derived here: 0 running, 1 not yet started, 4 ended but before the draw
    // date, 5 ended with the draw date reached, 3 running with today's quota used up.
    int status = 0;
    // The start is compared strictly, so the exact start instant counts as running; the end uses
    // >=, so the exact end instant already counts as ended.
    if (now.getTime() - active.getStartDate().getTime() < 0) {
      status = 1;
    } else if (now.getTime() - active.getEndDate().getTime() >= 0) {
      // 活動結束
      if (now.before(luckyDraw.getLuckyDrawDate())) {
        // 等待開獎
        status = 4;
      } else {
        status = 5;
      }
    }
    // 當日次數已用完
    if(times >= active.getFrequency() && status == 0){
      // Only a running activity can become 3. Example: frequency 2 and two entries today give 3,
      // while an ended activity keeps 4 or 5 whatever the count.
      status = 3;
    }
    activeDetailVo.setGoods(luckyDraw);
    activeDetailVo.setActiveStatus(status);
    activeDetailVo.setLeftTime(leftTime);
    activeDetailVo.setActiveId(activeId);
    activeDetailVo.setStartDate(active.getStartDate());
    activeDetailVo.setType(active.getType());
    return activeDetailVo;
  }

  @Override
  public List<WinnerVo> getwinners(Integer userId, Integer activeId) {
    // Selects entries with status 2 and type 0 for this activity across all users, so every user
    // sees the same list.
    List<UserLuckyDrawListEntity> winners = userLuckyDrawListDao.selectList(Wrappers.<UserLuckyDrawListEntity>lambdaQuery()
            .eq(UserLuckyDrawListEntity::getRedeemActiveId,activeId)
            .eq(UserLuckyDrawListEntity::getStatus,2)
            .eq(UserLuckyDrawListEntity::getType,0));
    List<WinnerVo> winnerVos = new ArrayList<>();
    for(UserLuckyDrawListEntity winner : winners) {
      WinnerVo winnerVo = new WinnerVo();
      // Keeps the first three characters and everything from index 7 on, so "13812345678" becomes
      // "138****5678"; a null phone or one of seven characters or fewer leaves the view's phone
      // unset.
      if(winner.getPhone() != null && winner.getPhone().length()>7){
        winnerVo.setPhone(winner.getPhone().substring(0, 3) + "****" + winner.getPhone().substring(7));
      }
      winnerVo.setTicketNumber(winner.getTicketNumber());
      winnerVo.setIsSelf(false);
      // Integer.equals compares values, so isSelf is true only when the entry's uid matches the
      // caller's id.
      if(userId.equals(winner.getUid())){
        winnerVo.setIsSelf(true);
      }
      winnerVos.add(winnerVo);
    }
    return winnerVos;
  }

  @Override
  public List<IndexWinnerVo> indexWinners(Integer count) {
    // Masks phones in place on the objects the DAO returned, using the same first-three and
    // from-index-7 rule as getwinners.
    List<IndexWinnerVo> indexWinners = userLuckyDrawListDao.getIndexWinners(count);
    for(IndexWinnerVo indexWinnerVo : indexWinners){
      if(indexWinnerVo.getPhone() != null && indexWinnerVo.getPhone().length()>7){
        String strPhone = indexWinnerVo.getPhone();
        indexWinnerVo.setPhone(strPhone.substring(0, 3) + "****" + strPhone.substring(7));
      }
    }
    return indexWinners;
  }
}
