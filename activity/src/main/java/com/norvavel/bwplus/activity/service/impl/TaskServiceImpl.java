/*
 * Runs a task-wall activity for a user: it reports an activity's state, tasks and prizes, records
 * joins, finished tasks and podcast listens, issues lucky-draw tickets, and lets a user redeem the
 * activity's gift once the final task is done. Activities keep their tasks as "order=taskId&..."
 * strings and their gifts as "key=value&..." strings, which getTasks,
 * getActvieTaskUserByActivityIdAndUserId and giftIds parse. Progress lives in task-user rows where
 * finish flag 2 means done; getTasks, finishTask and podcastHistory write them, and the final-task
 * check that gates exchangeAwards and sets getTaskInfo's state reads them. Joins and banner lists
 * key users by user id as text, or by device id when there is none.
 */
package com.norvavel.bwplus.activity.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Preconditions;
import com.norvavel.bwplus.activity.api.UserApi;
import com.norvavel.bwplus.activity.dao.ActiveGiftDao;
import com.norvavel.bwplus.activity.dao.ActiveListDao;
import com.norvavel.bwplus.activity.dao.ActiveTaskDao;
import com.norvavel.bwplus.activity.dao.ActvieTaskUserDao;
import com.norvavel.bwplus.activity.dao.AdvertisingListDao;
import com.norvavel.bwplus.activity.dao.BusinessActiveDao;
import com.norvavel.bwplus.activity.dao.CouponDetailsDao;
import com.norvavel.bwplus.activity.dao.LuckyDrawListDao;
import com.norvavel.bwplus.activity.dao.UserActiveDao;
import com.norvavel.bwplus.activity.dao.UserActiveGiftDao;
import com.norvavel.bwplus.activity.dao.UserLuckyDrawListDao;
import com.norvavel.bwplus.activity.dao.UserPodcastInfoDao;
import com.norvavel.bwplus.activity.entity.ActiveGiftEntity;
import com.norvavel.bwplus.activity.entity.ActiveListEntity;
import com.norvavel.bwplus.activity.entity.ActiveTaskEntity;
import com.norvavel.bwplus.activity.entity.ActvieTaskUserEntity;
import com.norvavel.bwplus.activity.entity.AdvertisingListEntity;
import com.norvavel.bwplus.activity.entity.BusinessActiveEntity;
import com.norvavel.bwplus.activity.entity.CouponDetailsEntity;
import com.norvavel.bwplus.activity.entity.LuckyDrawListEntity;
import com.norvavel.bwplus.activity.entity.UserActiveEntity;
import com.norvavel.bwplus.activity.entity.UserActiveGiftEntity;
import com.norvavel.bwplus.activity.entity.UserLuckyDrawListEntity;
import com.norvavel.bwplus.activity.entity.UserPodcastInfoEntity;
import com.norvavel.bwplus.activity.exceptions.ActivityBizException;
import com.norvavel.bwplus.activity.service.TaskService;
import com.norvavel.bwplus.activity.vo.ActiveGiftVo;
import com.norvavel.bwplus.activity.vo.ActiveTaskVo;
import com.norvavel.bwplus.activity.vo.ActiveVo;
import com.norvavel.bwplus.activity.vo.CouponDetailsVo;
import com.norvavel.bwplus.activity.vo.HomeBanner;
import com.norvavel.bwplus.activity.vo.PodcastInfo;
import com.norvavel.bwplus.activity.vo.VouchersVo;
import com.norvavel.bwplus.common.base.enums.ErrorCodeEnum;
import com.norvavel.bwplus.common.util.JacksonUtil;
import com.norvavel.bwplus.user.vo.UserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TaskServiceImpl implements TaskService {

    private static final Logger log = LoggerFactory.getLogger(TaskServiceImpl.class);
    @Autowired
    private BusinessActiveDao businessActiveDao;
    @Autowired
    private ActiveTaskDao activeTaskDao;
    @Autowired
    private UserActiveGiftDao userActiveGiftDao;
    /**
     * Remote user service; getPhone and getUserInfo check its success flag and its result before
     * converting the result to UserInfo.
     */
    @Autowired
    private UserApi userApi;
    @Autowired
    private ActvieTaskUserDao actvieTaskUserDao;
    @Autowired
    private ActiveGiftDao activeGiftDao;
    @Autowired
    private ActiveListDao activeListDao;
    @Autowired
    private LuckyDrawListDao luckyDrawListDao;
    @Autowired
    private CouponDetailsDao couponDetailsDao;
    @Autowired
    private UserLuckyDrawListDao userLuckyDrawListDao;
    @Autowired
    private UserActiveDao userActiveDao;
    @Autowired
    private AdvertisingListDao advertisingListDao;
    @Autowired
    private UserPodcastInfoDao userPodcastInfoDao;

    /**
     * Builds one activity's view for a user and throws ACTIVITY3003 when the activity is missing
     * or cannot be converted. Reading also writes: getTasks may insert or update task rows, and it
     * calls the user service, which throws for a null userId or a failed lookup. The state is 2
     * once the gift was redeemed; otherwise it is 0 while the final task is unfinished and 1 when
     * that task is done but the gift is not yet redeemed.
     */
    @Override
    public ActiveVo getTaskInfo(Integer userId, Integer activityId) {
        BusinessActiveEntity businessActive = businessActiveDao.selectById(activityId);
        if (businessActive == null) {
            throw new ActivityBizException(ErrorCodeEnum.ACTIVITY3003);
        }
        ActiveVo activeVo = null;
        try {
            activeVo = JacksonUtil.parseJson(JacksonUtil.toJson(businessActive), ActiveVo.class);
        } catch (IOException e) {
            log.error("任务墙信息转换异常:userId:{},activityId:{},active:{}", userId, activityId, businessActive, e);
        }
        if (activeVo == null) {
            throw new ActivityBizException(ErrorCodeEnum.ACTIVITY3003);
        }
        Date date = new Date();
        String activeState;
        // Status 0 wins over the time window, so a disabled activity reports 3 even inside its
        // dates; otherwise the result is 0 before start, 2 after end and 1 in between.
        if (businessActive.getStatus() == 0) {
            activeState = "3";
        } else if (date.before(businessActive.getStartTime())) {
            activeState = "0";
        } else if (date.after(businessActive.getEndTime())) {
            activeState = "2";
        } else {
            activeState = "1";
        }
        activeVo.setActiveState(activeState);
        // Runs before the final-task check below, so type 1 and 2 tasks that getTasks marks
        // finished on this call already count there.
        List<ActiveTaskVo> tasks = getTasks(activeVo, userId);
        activeVo.setTask(tasks);

        // Any redemption row for this user and activity switches the prize marking below and makes
        // the state 2.
        List<UserActiveGiftEntity> userActiveGifts = userActiveGiftDao.selectList(Wrappers.lambdaQuery(UserActiveGiftEntity.class)
                .eq(UserActiveGiftEntity::getUserId, userId).eq(UserActiveGiftEntity::getBusinessActiveId, activeVo.getId()));
        // Gives 1 while the highest-order task is unfinished and 0 once it is done.
        int taskcount = getActvieTaskUserByActivityIdAndUserId(activityId, userId,businessActive.getTasks());


        // getAwards yields at most one ActiveGiftVo, whose coupon prizes getluckyDraws built
        // without a user.
        List<ActiveGiftVo> awards = getAwards(businessActive.getGiftsId());
        // A missing or empty gift gives no awards.
        if (awards == null) {
            awards = new ArrayList<>();
        }

        // After redemption each voucher becomes 2 or 3. Coupon status 0 or 3, and every lucky-draw
        // prize (getluckyDraws gives those status 0), gives 2 at once; otherwise the result is 2
        // if the user holds a lucky-draw row whose redeem active id and ticket number equal the
        // voucher's active id and id, else 3.
        if (userActiveGifts.size() > 0) {
            for (ActiveGiftVo active : awards) {
                List<VouchersVo> couponPrizes = active.getCouponPrizes();
                for (VouchersVo voucher : couponPrizes) {
                    if (("0".equals(voucher.getStatus())) || "3".equals(voucher.getStatus())) {
                        voucher.setType("2");
                        continue;
                    }
                    int count = userLuckyDrawListDao.selectCount(Wrappers.lambdaQuery(UserLuckyDrawListEntity.class)
                            .eq(UserLuckyDrawListEntity::getUid, userId)
                            .eq(UserLuckyDrawListEntity::getRedeemActiveId, voucher.getActiveId())
                            .eq(UserLuckyDrawListEntity::getTicketNumber, voucher.getId()));
                    if (count > 0) {
                        voucher.setType("2");
                        continue;
                    }
                    voucher.setType("3");
                }
            }
        } else {
            // Before redemption only available prizes keep their marking: type 0 stays 0, and any
            // other value, such as a sold-out coupon's 1, becomes 1.
            for (ActiveGiftVo active : awards) {
                List<VouchersVo> couponPrizes = active.getCouponPrizes();
                for (VouchersVo voucher : couponPrizes) {
                    if ("0".equals(voucher.getType())) {
                        voucher.setType("0");
                        continue;
                    }
                    voucher.setType("1");
                }
            }
        }
        activeVo.setAwards(awards);
        String state;
        if (userActiveGifts.size() > 0) {
            state = "2";
        } else if (taskcount > 0) {
            state = "0";
        } else {
            state = "1";
        }
        activeVo.setState(state);
        return activeVo;
    }

    /**
     * Records that a user, or a device when userId is null, joined an activity. A non-blank
     * deviceId is required even when userId is given. The key is the user id as text, else the
     * device id. A row already present for the key and activity is left as is.
     */
    @Override
    public void joinTask(Integer userId,String deviceId, Integer activityId) {
        Preconditions.checkArgument(StringUtils.isNotBlank(deviceId), "設備識別失敗");
        String id = userId == null ? deviceId : userId.toString();
        UserActiveEntity userActiveEntity = userActiveDao.selectOne(Wrappers.lambdaQuery(UserActiveEntity.class)
                .eq(UserActiveEntity::getUserId, id)
                .eq(UserActiveEntity::getActiveId, activityId)
        );
        if (userActiveEntity == null) {
            userActiveEntity = new UserActiveEntity();
            userActiveEntity.setActiveId(activityId);
            userActiveEntity.setUserId(id);
            userActiveDao.insert(userActiveEntity);
        }
    }

    /**
     * Redeems the activity's gift for the user. The checks run in order: the activity must exist
     * (ACTIVITY3003), the final task must be finished (ACTIVITY3004), and no redemption row may
     * exist yet for this user, activity and gift (ACTIVITY3005). Only then is the row inserted
     * that getTaskInfo reads as redeemed.
     */
    @Override
    public void exchangeAwards(Integer userId, Integer activityId) {
        Preconditions.checkArgument(activityId != null, "活動ID不能為空");
        BusinessActiveEntity businessActive = businessActiveDao.selectById(activityId);
        if (businessActive == null) {
            throw new ActivityBizException(ErrorCodeEnum.ACTIVITY3003);
        }
        int taskcount=getActvieTaskUserByActivityIdAndUserId(activityId,userId,businessActive.getTasks());
        if (taskcount > 0) {
            throw new ActivityBizException(ErrorCodeEnum.ACTIVITY3004);
        }
        ActiveGiftEntity activeGift = activeGiftDao.selectById(businessActive.getGiftsId());
        int count = userActiveGiftDao.selectCount(Wrappers.lambdaQuery(UserActiveGiftEntity.class)
                .eq(UserActiveGiftEntity::getUserId, userId)
                .eq(UserActiveGiftEntity::getBusinessActiveId, activityId)
                .eq(UserActiveGiftEntity::getActiveGiftId, activeGift.getId())
        );
        if (count > 0) {
            throw new ActivityBizException(ErrorCodeEnum.ACTIVITY3005);
        }
        // Element 0 holds the gift string's active_id values joined by commas.
        List<String> list = giftIds(activeGift.getGiftsId());
        getluckyDraws(list.get(0), userId);
        // This row is the only record of redemption; getTaskInfo matches it by user and activity,
        // while the duplicate check above also matches the gift.
        UserActiveGiftEntity userActiveGift = new UserActiveGiftEntity();
        userActiveGift.setActiveGiftId(activeGift.getId());
        userActiveGift.setBusinessActiveId(activityId);
        userActiveGift.setUserId(userId);
        userActiveGift.setCreateTime(new Date());
        userActiveGiftDao.insert(userActiveGift);
    }

    /**
     * Lists home banners: first the activities whose window holds now (start <= now < end), then
     * the advertisements in the same window. An activity counts when it is shown to all (showthat
     * 1) or, if the user or device has joined any activities, when its id is among the joined
     * ones. Joined rows are found by the user id as text, else by the device id, the same key that
     * joinTask stores.
     */
    @Override
    public List<HomeBanner> getUserJoinedActivitiesdeviceId(Integer userId, String deviceId) {
        List<HomeBanner> bannerList = new LinkedList<>();
        String param = userId == null ? deviceId : userId.toString();
        Date date = new Date();
        List<BusinessActiveEntity> businessActivesList = null;
        List<UserActiveEntity> userActives = userActiveDao.selectList(Wrappers.lambdaQuery(UserActiveEntity.class).eq(UserActiveEntity::getUserId, param));
        // With no joined rows only public activities qualify, which also keeps the IN list in the
        // other branch from being empty.
        if (userActives == null || userActives.isEmpty()) {
            businessActivesList = businessActiveDao.selectList(Wrappers.lambdaQuery(BusinessActiveEntity.class)
                    .le(BusinessActiveEntity::getStartTime, date)
                    .gt(BusinessActiveEntity::getEndTime, date)
                    .eq(BusinessActiveEntity::getShowthat, 1)
            );
        } else {
            businessActivesList = businessActiveDao.selectList(Wrappers.lambdaQuery(BusinessActiveEntity.class)
                    .le(BusinessActiveEntity::getStartTime, date)
                    .gt(BusinessActiveEntity::getEndTime, date)
                    .and(businessActiveEntityLambdaQueryWrapper ->
                            businessActiveEntityLambdaQueryWrapper.eq(BusinessActiveEntity::getShowthat, 1).or(
                                    br -> br.in(BusinessActiveEntity::getId, userActives.stream().map(UserActiveEntity::getActiveId).collect(Collectors.toList()))
                            )
                    )
            );
        }

        for (BusinessActiveEntity business : businessActivesList) {
            HomeBanner banner = new HomeBanner();
            banner.setActivityID(business.getId().toString());
            banner.setActivityPicture(business.getBanner());
            // Activity banners carry the fixed type "Activity" and no skip link; ads take their
            // type and link from their own row.
            banner.setActivityType("Activity");
            bannerList.add(banner);
        }

        List<AdvertisingListEntity> advertisingLists = advertisingListDao.selectList(Wrappers.lambdaQuery(AdvertisingListEntity.class)
                .le(AdvertisingListEntity::getStartTime, date)
                .gt(AdvertisingListEntity::getEndTime, date));
        for (AdvertisingListEntity advertising : advertisingLists) {
            HomeBanner banner = new HomeBanner();
            banner.setActivityID(advertising.getId().toString());
            banner.setActivityPicture(advertising.getPicture());
            banner.setActivityType(advertising.getType());
            banner.setActivitySkipLink(advertising.getSkipLink());
            bannerList.add(banner);
        }
        return bannerList;
    }


    /**
     * Marks a task finished for the user. Nothing happens when the task is missing or of type 3,
     * or when the user's row is already at flag 2. An existing unfinished row is set to 2 with a
     * fresh create time. With no row, a finished row is inserted, and only on this insert path
     * does a type 4 task also issue lucky-draw tickets.
     */
    @Override
    public void finishTask(Integer userId, Integer activityId, Integer taskId) {
        BusinessActiveEntity businessActiveEntity = businessActiveDao.selectById(activityId);
        if (businessActiveEntity == null) {
            throw new ActivityBizException(ErrorCodeEnum.ACTIVITY3003);
        }
        ActiveTaskEntity task = activeTaskDao.selectById(taskId);
        if (task != null && 3 != task.getType()) {
            ActvieTaskUserEntity actvieTask = actvieTaskUserDao.selectOne(Wrappers.lambdaQuery(ActvieTaskUserEntity.class)
                    .eq(ActvieTaskUserEntity::getUserId, userId)
                    .eq(ActvieTaskUserEntity::getBusinessActiveId, activityId)
                    .eq(ActvieTaskUserEntity::getActiveTaskId, taskId));
            if (actvieTask != null && actvieTask.getFinishFlag() != 2) {
                actvieTask.setFinishFlag(2);
                actvieTask.setCreateTime(new Date());
                actvieTaskUserDao.updateById(actvieTask);
            } else if (actvieTask == null) {
                actvieTask = new ActvieTaskUserEntity();
                actvieTask.setActiveTaskId(taskId);
                actvieTask.setBusinessActiveId(activityId);
                actvieTask.setUserId(userId);
                actvieTask.setCreateTime(new Date());
                actvieTask.setFinishFlag(2);
                actvieTaskUserDao.insert(actvieTask);

                if (task.getType() == 4) {//任务完成送抽奖券
                    // business_active.gifts_id names the active_gift whose gifts_id lists the activities
                    String giftsId = activeGiftDao.selectById(businessActiveEntity.getGiftsId()).getGiftsId();
                    // Only the active_id values count, each kept as a string for the IN list; for
                    // example "active_id=3&active_id=7" gives ["3", "7"].
                    List<String> strId = Arrays.asList(giftIds(giftsId).get(0).split(","));
                    List<String> strType = new ArrayList<>();
                    strType.add("LUCKY_DRAW_LIST");
                    strType.add("CHAMPION");
                    // Inserts one ticket for each active-list entry of type LUCKY_DRAW_LIST or
                    // CHAMPION, the same as addRaffleticket; other ids among them get none.
                    List<ActiveListEntity> activeListEntities = activeListDao.selectList(Wrappers.lambdaQuery(ActiveListEntity.class)
                            .in(ActiveListEntity::getId, strId)//赢取的列表
                            .in(ActiveListEntity::getType, strType));//赢取的类型的条件
                    for (ActiveListEntity activeListEntity : activeListEntities) {
                        UserLuckyDrawListEntity userLuckyDrawList = new UserLuckyDrawListEntity();
                        userLuckyDrawList.setUid(userId);
                        userLuckyDrawList.setRedeemActiveId(activeListEntity.getId());
                        userLuckyDrawList.setTicketNumber(createticketNum());
                        userLuckyDrawList.setCreateTime(new Date());
                        // getPhone calls the user service once per ticket and throws USER1008 when
                        // that call fails, which happens after the task row has been inserted.
                        userLuckyDrawList.setPhone(getPhone(userId));
                        userLuckyDrawList.setType(0);//类型 0 抽奖
                        userLuckyDrawListDao.insert(userLuckyDrawList);
                    }
                }
            }
        }
    }

    /**
     * Records one podcast listen and updates the mission's task row. The task counts as finished
     * (2) when the played length is at least 20% of the total, else 1. A total of 300 gives 1 with
     * 59 played and 2 with 60 played; a total of 0 finishes on any non-negative played length. A
     * row already at 2 is left alone, so it never drops back. A history row is inserted on every
     * call, and the returned message follows the row's final flag.
     */
    @Override
    public String podcastHistory(PodcastInfo podcastInfo, Integer userId) {
        ActvieTaskUserEntity actvieTask = actvieTaskUserDao.selectOne(Wrappers.lambdaQuery(ActvieTaskUserEntity.class)
                .eq(ActvieTaskUserEntity::getUserId, userId)
                .eq(ActvieTaskUserEntity::getBusinessActiveId, podcastInfo.getActivityId())
                .eq(ActvieTaskUserEntity::getActiveTaskId, podcastInfo.getMissionId()));

        float ftotal = Float.valueOf(podcastInfo.getTotalLength());
        float fplayed = Float.valueOf(podcastInfo.getPlayedLength());
        if (actvieTask == null) {
            actvieTask = new ActvieTaskUserEntity();
            actvieTask.setActiveTaskId(podcastInfo.getMissionId());
            actvieTask.setBusinessActiveId(podcastInfo.getActivityId());
            actvieTask.setFinishFlag(fplayed >= 0.2 * ftotal ? 2 : 1);
            actvieTask.setCreateTime(new Date());
            actvieTask.setUserId(userId);
            actvieTaskUserDao.insert(actvieTask);

        } else if (actvieTask.getFinishFlag() != 2) {
            actvieTask.setFinishFlag(fplayed >= 0.2 * ftotal ? 2 : 1);
            actvieTask.setCreateTime(new Date());
            actvieTaskUserDao.updateById(actvieTask);
        }
        UserPodcastInfoEntity userPodcastInfo = new UserPodcastInfoEntity();
        userPodcastInfo.setCreateTime(new Date());
        userPodcastInfo.setUserId(userId);
        userPodcastInfo.setImageurl(podcastInfo.getImageUrl());
        userPodcastInfo.setMediaurl(podcastInfo.getMediaUrl());
        userPodcastInfo.setMissionid(podcastInfo.getMissionId());
        userPodcastInfo.setUrl(podcastInfo.getUrl());
        userPodcastInfo.setTitle(podcastInfo.getTitle());

        userPodcastInfoDao.insert(userPodcastInfo);
        if (actvieTask.getFinishFlag() == 2) {
            return "太強了！您已成功挑戰一次音頻任務，戳此查看學習進度>>";
        } else {
            return "現在放棄就輸了！有趣又有料的學習任務等你繼續挑戰，戳此前往任務牆>>";
        }
    }

    /**
     * Fetches the user's mobile number through the user service. A null userId fails the
     * precondition, and a failed call or an empty result throws USER1008. A conversion error
     * returns null, so the ticket is saved without a phone.
     */
    public String getPhone(Integer userId) {
        Preconditions.checkArgument(userId != null, "用戶ID不能為空");
        // The result is turned into UserInfo by writing it to JSON and parsing that back.
        com.norvavel.bwplus.common.util.wrapper.Wrapper wrapper = userApi.getUserInfo(userId);
        if (!wrapper.success()) {
            throw new ActivityBizException(ErrorCodeEnum.USER1008);
        }
        Object result = wrapper.getResult();
        if (result == null) {
            throw new ActivityBizException(ErrorCodeEnum.USER1008);
        }
        try {
            UserInfo userInfo = JacksonUtil.parseJson(JacksonUtil.toJson(result), UserInfo.class);
            return userInfo.getInfo().getMobile();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * As UserLuckyDrawListServiceImpl.createticketNum, from the same sequence of milliseconds.
     */
    public String createticketNum() {
        // max(last + 1, now) makes each value from this counter strictly larger than the one
        // before, even for two calls in the same millisecond or a clock that moves back.
        String times = UserLuckyDrawListServiceImpl.LAST_TICKET_MILLIS.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis())) + "";
        // Drops the first two digits and splits the rest with dashes. The digits 1234567890123
        // give 34567890123, then 345-67890123, then 345-6789-0123; the second insert index counts
        // the first dash.
        String time = times.substring(2);
        StringBuilder sb = new StringBuilder(time);
        return sb.insert(3, "-").insert(8, "-").toString();
    }

    /**
     * Finds the task with the highest order (task id 12 excluded) in "order=taskId&..." and
     * returns 0 if the user has finished it, otherwise 1.
     */
    public int getActvieTaskUserByActivityIdAndUserId(int activityId, int userId,String tasks ) {
        String[] strIds = tasks.split("&");
        int taskid = 0;
        int key = 0;
        // Only a strictly larger order replaces the pick, so ties keep the first entry and orders
        // of 0 or below never qualify. For example, "1=5&2=12&3=7" picks task 7, and "1=12" leaves
        // task id 0. Each entry must be number=number, or parsing throws.
        for (String strId : strIds) {
            if (key < Integer.valueOf(strId.split("=")[0])) {
                if (Integer.valueOf(strId.split("=")[1]) != 12) {
                    key = Integer.valueOf(strId.split("=")[0]);
                    taskid = Integer.valueOf(strId.split("=")[1]);
                }
            }
        }
        // Counts only rows at flag 2, so a task row at 0 or 1 still makes the result 1.
        int count = actvieTaskUserDao.selectCount(Wrappers.lambdaQuery(ActvieTaskUserEntity.class)
                .eq(ActvieTaskUserEntity::getUserId, userId)
                .eq(ActvieTaskUserEntity::getBusinessActiveId, activityId)
                .eq(ActvieTaskUserEntity::getActiveTaskId,taskid)
                .eq(ActvieTaskUserEntity::getFinishFlag, 2));
        if (count > 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Returns null when the gift is missing, fails to convert or has a blank gifts string.
     * Otherwise it returns a one-element list whose coupon prizes come from the gift's active_id
     * values, read with no user, and whose membership prizes are empty. A gifts string without
     * active_id gives "", which getluckyDraws turns into no prizes.
     */
    private List<ActiveGiftVo> getAwards(String giftsId) {
        ActiveGiftEntity activeGift = activeGiftDao.selectById(giftsId);
        if (activeGift == null) {
            return null;
        }
        ActiveGiftVo activeGiftVo = null;
        try {
            activeGiftVo = JacksonUtil.parseJson(JacksonUtil.toJson(activeGift), ActiveGiftVo.class);
        } catch (IOException e) {
            log.error("ActiveGiftEntity转换异常:giftsId:{},activeGift:{}", giftsId, activeGift, e);
        }
        if (activeGiftVo == null) {
            return null;
        }
        String strGiftsId = activeGift.getGiftsId();
        if (StringUtils.isBlank(strGiftsId)) {
            return null;
        }

        List<ActiveGiftVo> awards = new ArrayList<>();
        List<String> list = giftIds(strGiftsId);
        List<VouchersVo> couponPrizes = getluckyDraws(list.get(0), null);
        activeGiftVo.setCouponPrizes(couponPrizes);
        activeGiftVo.setMembershipPrizes(new ArrayList<>());
        awards.add(activeGiftVo);
        return awards;
    }


    /**
     * Turns a comma list of active-list ids into prize views in list order. A null list gives
     * null. Ids that do not parse as int after trimming, or that find no row, are skipped.
     * Coupon-type entries read their coupon details and are dropped when conversion yields null;
     * all other types read a lucky-draw entry and are dropped when it is missing.
     */
    @Override
    public List<VouchersVo> getluckyDraws(String activeIds, Integer userId) {
        if (activeIds == null) return null;
        List<VouchersVo> couponPrizes = new ArrayList<>();
        String[] strActiveIds = activeIds.split(",");
        if (strActiveIds != null && strActiveIds.length > 0) {
            for (String strActiveId : strActiveIds) {
                if (isInt(strActiveId.trim())) {
                    ActiveListEntity active = activeListDao.selectById(Integer.valueOf(strActiveId.trim()));
                    if (active != null) {
                        if (active.getType().equals("CAMA_COUPON") || active.getType().equals("PLATINUM") || active.getType().equals("SOUND_COUPON")) {
                            CouponDetailsEntity couponEntity = couponDetailsDao.selectById(active.getGoodsId());
                            CouponDetailsVo coupon = null;
                            try {
                                coupon = JacksonUtil.parseJson(JacksonUtil.toJson(couponEntity), CouponDetailsVo.class);
                            } catch (IOException e) {
                                log.error("CouponDetailsEntity转换异常:goodsId:{},couponEntity:{}", active.getGoodsId(), couponEntity, e);
                            }
                            VouchersVo vouchers = new VouchersVo();
                            if (coupon != null) {
                                // A limit of 0 means no cap: limit 100 with 100 issued gives type
                                // 1 and issuetype false, while limit 0 with 500 issued gives type
                                // 0.
                                if (coupon.getIssued() >= coupon.getLimitNumber() && coupon.getLimitNumber() != 0) {
                                    vouchers.setType("1");
                                    coupon.setIssuetype(false);
                                } else {
                                    vouchers.setType("0");
                                    coupon.setIssuetype(true);
                                }
                                vouchers.setId(coupon.getId().toString());
                                // Status carries the coupon's own type; after redemption
                                // getTaskInfo maps status 0 or 3 to type 2.
                                vouchers.setStatus(coupon.getType().toString());
                                vouchers.setName(coupon.getProductname());
                                vouchers.setPrice(coupon.getMarketPrice());
                                vouchers.setActiveId(active.getId() + "");
                                vouchers.setImage(coupon.getPicture());
                                vouchers.setRestrictions(coupon.getLimitNumber().toString());
                                couponPrizes.add(vouchers);
                                if (userId != null && coupon.getIssuetype()) {
                                    if (!active.getType().equals("PLATINUM")) {
                                    }
                                }
                            }
                        } else {
                            LuckyDrawListEntity luckyDraw = luckyDrawListDao.selectById(active.getGoodsId());
                            if (luckyDraw != null) {
                                VouchersVo vouchers = new VouchersVo();
                                vouchers.setId(luckyDraw.getId().toString());
                                // Lucky-draw prizes always get status 0 and type 0, and their
                                // restrictions hold the draw count rather than a coupon limit.
                                vouchers.setStatus("0");
                                vouchers.setName(luckyDraw.getName());
                                vouchers.setPrice(luckyDraw.getPrice().toString());
                                vouchers.setActiveId(active.getId() + "");
                                vouchers.setImage(luckyDraw.getLogo());
                                vouchers.setRestrictions(luckyDraw.getLuckyDrawCount().toString());
                                couponPrizes.add(vouchers);
                                vouchers.setType("0");
                            }
                        }
                    }
                }
            }
        }
        return couponPrizes;
    }


    /**
     * Issues one lucky-draw ticket for each active-list entry of type LUCKY_DRAW_LIST or CHAMPION
     * among the active_id values of a raw gifts string, like the type 4 branch of finishTask. Each
     * call inserts a new set of tickets; no earlier ticket is looked up.
     */
    @Override
    public void addRaffleticket(Integer userId, String giftsId) {
        List<String> strId = Arrays.asList(giftIds(giftsId).get(0).split(","));
        List<String> types = new ArrayList<>(2);
        types.add("LUCKY_DRAW_LIST");
        types.add("CHAMPION");
        List<ActiveListEntity> activeListEntities = activeListDao.selectList(Wrappers.lambdaQuery(ActiveListEntity.class)
                .in(ActiveListEntity::getId, strId)//赢取的列表
                .in(ActiveListEntity::getType, types));
        for (ActiveListEntity activeListEntity : activeListEntities) {
            UserLuckyDrawListEntity userLuckyDrawList = new UserLuckyDrawListEntity();
            userLuckyDrawList.setUid(userId);
            userLuckyDrawList.setRedeemActiveId(activeListEntity.getId());
            userLuckyDrawList.setTicketNumber(createticketNum());
            userLuckyDrawList.setCreateTime(new Date());
            userLuckyDrawList.setPhone(getPhone(userId));
            userLuckyDrawList.setType(0);
            userLuckyDrawListDao.insert(userLuckyDrawList);
        }
    }

    /**
     * True when Integer.valueOf accepts the text: "12" passes, while " 12", "1.5" and "2147483648"
     * fail, so callers trim first.
     */
    private boolean isInt(String str) {
        try {
            Integer.valueOf(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Splits a "key=value&..." gifts string into two entries: element 0 joins every active_id
     * value with commas, and element 1 concatenates the vip_read_card_id values with no separator.
     * Keys are trimmed and matched case-insensitively, and values are kept as written. Entries
     * that do not split into exactly two parts are ignored. For example,
     * "active_id=3&ACTIVE_ID=7&vip_read_card_id=9" gives ["3,7", "9"], and a string with no
     * matching key gives "".
     */
    private List<String> giftIds(String strGiftsId) {
        List<String> list = new ArrayList<>();
        String[] strIds = strGiftsId.split("&");
        String activeIds = "";
        String vipReadCardIds = "";
        for (String strId : strIds) {
            String[] strs = strId.split("=");
            if (strs != null && strs.length == 2) {
                String str0 = strs[0].trim().toLowerCase();
                if ("active_id".equals(str0)) {
                    if (activeIds.equals("")) {
                        activeIds = strs[1];
                    } else {
                        activeIds = activeIds + "," + strs[1];
                    }
                } else if ("vip_read_card_id".equals(str0)) {
                    vipReadCardIds = vipReadCardIds + strs[1];
                }
            }
        }
        list.add(activeIds);
        list.add(vipReadCardIds);
        return list;
    }


    /**
     * Performs the same lookup as getPhone but returns the whole UserInfo, or null when conversion
     * fails.
     */
    public UserInfo getUserInfo(Integer userId) {
        Preconditions.checkArgument(userId != null, "用戶ID不能為空");
        com.norvavel.bwplus.common.util.wrapper.Wrapper wrapper = userApi.getUserInfo(userId);
        if (!wrapper.success()) {
            throw new ActivityBizException(ErrorCodeEnum.USER1008);
        }
        Object result = wrapper.getResult();
        if (result == null) {
            throw new ActivityBizException(ErrorCodeEnum.USER1008);
        }
        try {
            return JacksonUtil.parseJson(JacksonUtil.toJson(result), UserInfo.class);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Builds the task list from the "order=taskId&..." super-tasks string in string order, with
     * each task's finish flag and order id, or returns null when that string is blank. Tasks of
     * type 1 and 2 complete themselves here. With no row, a type 1 task, or a type 2 task when the
     * user's mobile is bound, gets a finished row inserted; otherwise an unsaved row keeps flag 0.
     * An existing row below 2 of either type is raised to 2. Other types are only read and report
     * 0 when they have no row.
     */
    private List<ActiveTaskVo> getTasks(ActiveVo activeVo, Integer userId) {
        boolean bind = false;
        // Throws for a null userId or a failed user lookup, and the whole task view fails with it.
        UserInfo userInfo = getUserInfo(userId);
        if (userInfo != null && userInfo.getInfo() != null) {
            if (userInfo.getInfo().getBindMobile().equals(1)) {
                bind = true;
            }
        }
        String taskIds = activeVo.getSuperTasks();
        if (StringUtils.isBlank(taskIds)) {
            return null;
        }
        String[] strIds = taskIds.split("&");
        List<ActiveTaskVo> tasks = new ArrayList<>();
        for (String strId : strIds) {
            String[] strs = strId.split("=");
            // strs[1] is the task id, and strs[0], used below as the order id, must also be
            // numeric.
            int taskId = Integer.valueOf(strs[1]);
            ActiveTaskEntity taskEntity = activeTaskDao.selectById(taskId);
            ActiveTaskVo task = null;
            try {
                task = JacksonUtil.parseJson(JacksonUtil.toJson(taskEntity), ActiveTaskVo.class);
            } catch (IOException e) {
                log.error("ActiveTaskVo转换异常:taskId:{},taskEntity:{}", taskId, taskEntity, e);
            }
            // A task id whose task is gone is skipped.
            if (task == null) {
                continue;
            }
            // limit 1 keeps selectOne from failing when several rows match.
            ActvieTaskUserEntity user = actvieTaskUserDao.selectOne(Wrappers.lambdaQuery(ActvieTaskUserEntity.class)
                    .eq(ActvieTaskUserEntity::getBusinessActiveId, activeVo.getId())
                    .eq(ActvieTaskUserEntity::getActiveTaskId, taskId)
                    .eq(ActvieTaskUserEntity::getUserId, userId)
                    .last(" limit 1"));
            if (task.getType() <= 2) {
                if (user == null) {
                    user = new ActvieTaskUserEntity();
                    user.setActiveTaskId(taskId);
                    user.setBusinessActiveId(activeVo.getId());
                    user.setUserId(userId);
                    user.setCreateTime(new Date());
                    user.setFinishFlag(0);
                    if (task.getType() == 1 || (bind && task.getType() == 2)) {
                        user.setFinishFlag(2);
                        actvieTaskUserDao.insert(user);
                    }
                } else if (user.getFinishFlag() != 2) {
                    user.setFinishFlag(2);
                    actvieTaskUserDao.updateById(user);
                }
            }
            task.setFinishFlag(user == null ? 0 : user.getFinishFlag());
            task.setOrderId(Integer.valueOf(strs[0]));
            task.setUserId(userId);
            tasks.add(task);
        }
        return tasks;


    }


}
