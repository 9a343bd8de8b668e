/*
 * Keeps point balances for signed-in users and for anonymous devices, and lets partner accounts
 * use the device tables under prefixed ids. producePoint and thirdUserRecord award points for
 * article actions. Each award first draws on a per-day allowance row through gainUserPoint or
 * gainDeviceIdPoint, then raises the balance row, writes a history entry and writes an operate
 * record, which is what stops a repeat within the same day window. consumePoint spends from a user
 * balance and records a negative history entry. offlineDataBing and thirdPointToDeviceId fold one
 * device's daily rows, balance and history into a user or into another device, and the two query
 * methods return paged history with today's capped total and the current balance. getUserPoint and
 * getDevicePoint insert a zero row on first access, so for an id that passes their check they
 * return a row.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.google.common.base.Preconditions;
import com.norvavel.bwplus.common.base.enums.ErrorCodeEnum;
import com.norvavel.bwplus.common.core.constant.business.BusinessConfigName;
import com.norvavel.bwplus.common.core.service.BusinessConfigService;
import com.norvavel.bwplus.common.util.DateUtils;
import com.norvavel.bwplus.common.util.JacksonUtil;
import com.norvavel.bwplus.common.util.PageInfo;
import com.norvavel.bwplus.common.util.TXAESUtil;
import com.norvavel.bwplus.resources.dao.opencms.TomArticleDao;
import com.norvavel.bwplus.resources.dao.sso.CorporateDao;
import com.norvavel.bwplus.resources.dao.sso.DeviceDailyCurrentPointDao;
import com.norvavel.bwplus.resources.dao.sso.DevicePointDao;
import com.norvavel.bwplus.resources.dao.sso.OffinePointLogDao;
import com.norvavel.bwplus.resources.dao.sso.PointGroupLimitDao;
import com.norvavel.bwplus.resources.dao.sso.PointHistoryListDao;
import com.norvavel.bwplus.resources.dao.sso.PointTypeDao;
import com.norvavel.bwplus.resources.dao.sso.UserDailyCurrentPointDao;
import com.norvavel.bwplus.resources.dao.sso.UserOperateRecordDao;
import com.norvavel.bwplus.resources.dao.sso.UserPointDao;
import com.norvavel.bwplus.resources.entity.CorporateEntity;
import com.norvavel.bwplus.resources.entity.DeviceDailyCurrentPointEntity;
import com.norvavel.bwplus.resources.entity.DevicePointEntity;
import com.norvavel.bwplus.resources.entity.OffinePointLogEntity;
import com.norvavel.bwplus.resources.entity.PointGroupLimitEntity;
import com.norvavel.bwplus.resources.entity.PointHistoryListEntity;
import com.norvavel.bwplus.resources.entity.PointTypeEntity;
import com.norvavel.bwplus.resources.entity.TomArticleEntity;
import com.norvavel.bwplus.resources.entity.UserDailyCurrentPointEntity;
import com.norvavel.bwplus.resources.entity.UserOperateRecordEntity;
import com.norvavel.bwplus.resources.entity.UserPointEntity;
import com.norvavel.bwplus.resources.exceptions.ResourcesBizException;
import com.norvavel.bwplus.resources.service.PointService;
import com.norvavel.bwplus.resources.vo.ObtainEveryDayPointVo;
import com.norvavel.bwplus.resources.vo.PointInfoVo;
import com.norvavel.bwplus.resources.vo.PointVo;
import com.norvavel.bwplus.resources.vo.ThirdPointVo;
import com.norvavel.bwplus.resources.vo.ThirdVo;

import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring singleton whose only fields are injected DAOs, a config service and constants, so every
 * piece of shared state lives in the tables reached through the DAOs.
 */
@Service
public class PointServiceImpl implements PointService {

    private static final Logger log = LoggerFactory.getLogger(PointServiceImpl.class);

    /**
     * One row per user id holding validPoint and weekExpirePoint; read through getUserPoint and
     * written back with updateById.
     */
    @Autowired
    private UserPointDao userPointDao;

    /**
     * Same shape, keyed by a device id string; partner accounts are stored here under the prefixed
     * ids built in the third-party methods.
     */
    @Autowired
    private DevicePointDao devicePointDao;

    /**
     * Rows keyed by action code that give the points per action, the limit group id and the
     * validity lengths (getValideDay, getOfflineValideDay) used as month counts.
     */
    @Autowired
    private PointTypeDao pointTypeDao;

    /**
     * Per-action records, searched within the day window to refuse a second award for the same url
     * and action.
     */
    @Autowired
    private UserOperateRecordDao userOperateRecordDao;

    /**
     * One row per user, limit group and date; maxPoint holds the allowance still left that day,
     * not what was earned.
     */
    @Autowired
    private UserDailyCurrentPointDao userDailyCurrentPointDao;

    /**
     * Supplies a group's starting daily allowance when no daily row exists yet for the day.
     */
    @Autowired
    private PointGroupLimitDao pointGroupLimitDao;

    /**
     * Point ledger: every gain or spend adds an entry with the resulting balance, the amount, the
     * owner, the expiry date and an extension in months.
     */
    @Autowired
    private PointHistoryListDao pointHistoryListDao;

    /**
     * Device counterpart of the user daily rows; maxPoint is again the allowance remaining for
     * that day.
     */
    @Autowired
    private DeviceDailyCurrentPointDao deviceDailyCurrentPointDao;

    /**
     * Audit rows written each time a history entry changes owner during a binding.
     */
    @Autowired
    private OffinePointLogDao offinePointLogDao;

    /**
     * Source of the key and IV used to decrypt partner tokens.
     */
    @Autowired
    private BusinessConfigService businessConfigService;
    /**
     * Article table checked by thirdUserRecord, so partner calls only score articles that exist
     * there.
     */
    @Autowired
    private TomArticleDao tomArticleDao;

    /**
     * Maps the caller's corporate key to a code that picks how the partner token is handled.
     */
    @Autowired
    private CorporateDao corporateDao;

    /**
     * Partner ids are turned into device id strings with this prefix, so partner points use the
     * device tables; the raw token follows the prefix.
     */
    private static final String TCD_USER_PREFIX = "third-tcd-";
    /**
     * Prefix for the other partner; the tokenid read from the decrypted token follows it.
     */
    private static final String TX_USER_PREFIX = "third-tx-";
    private static final String TX = "tx";
    /**
     * Corporate codes compared with CorporateEntity.getCode() in the switch statements of the
     * partner methods.
     */
    private static final String TX_KEY = "TAISHIN_BANK";
    private static final String TCD_KEY = "TAIWAN_TAXI";
    private static final String THIRD_TYPE_NAME = "thirdTypeName";
    /**
     * Prepended to the path part of an incoming url to match TomArticleEntity articlepath; e.g.
     * path /a/1 is looked up as this prefix followed by /a/1.
     */
    private static final String ARTICLE_PREFIX = "/sites/www.businessweekly.com.tw";

    /**
     * Returns the user's balance row and inserts a zero row on first access, so callers can add to
     * validPoint directly; a null id fails the Guava precondition with IllegalArgumentException.
     */
    @Override
    public UserPointEntity getUserPoint(Integer userId) {

        Preconditions.checkArgument(userId != null, "用戶ID不能為空");

        UserPointEntity userPointEntity = userPointDao.selectById(userId);
        if (null == userPointEntity) {
            userPointEntity = new UserPointEntity();
            userPointEntity.setUserId(userId);
            userPointEntity.setValidPoint(0);
            userPointEntity.setWeekExpirePoint(0);
            userPointEntity.setCreateTime(new Date());
            userPointEntity.setUpdateTime(new Date());

            // Called from a transactional method of this class, the insert joins that method's
            // transaction and rolls back with it.
            userPointDao.insert(userPointEntity);
        }

        return userPointEntity;
    }

    /**
     * Device counterpart of getUserPoint: a blank id fails the precondition, and a missing row is
     * inserted with zero balances and returned.
     */
    @Override
    public DevicePointEntity getDevicePoint(String deviceId) {

        Preconditions.checkArgument(StringUtils.isNotBlank(deviceId), "設備ID不能為空");

        DevicePointEntity devicePointEntity = devicePointDao.selectById(deviceId);

        if (null == devicePointEntity) {
            devicePointEntity = new DevicePointEntity();
            devicePointEntity.setDeviceId(deviceId);
            devicePointEntity.setValidPoint(0);
            devicePointEntity.setWeekExpirePoint(0);
            devicePointEntity.setCreateTime(new Date());
            devicePointEntity.setUpdateTime(new Date());

            devicePointDao.insert(devicePointEntity);
        }

        return devicePointEntity;
    }

    /**
     * 離線點數綁定方法:
     * 一個月內設備的當日點數併入使用者，並將設備點數累加至使用者
     *
     * @param userId
     * @param deviceId
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void offlineDataBing(Integer userId, String deviceId) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A null user id makes the whole binding a no-op.
        if (null != userId) {

            //獲取當前日期1個月前
            Date date = DateUtils.oneMonthBefore(new Date());
            System.out.println("一个月前：" + sdf.format(date));

            //利用這天做查詢
            Date startDate = date;
            System.out.println("startDate:" + sdf.format(startDate));
            int point = 0;
            // Only daily rows whose updateDate lies between DateUtils.oneMonthBefore(now) and now
            // take part in the merge.
            if (null != startDate) {
                //找到時間範圍內的數據
                List<DeviceDailyCurrentPointEntity> devices = deviceDailyCurrentPointDao.selectList(Wrappers.<DeviceDailyCurrentPointEntity>lambdaQuery()
                        .eq(DeviceDailyCurrentPointEntity::getDeviceId, deviceId)
                        .between(DeviceDailyCurrentPointEntity::getUpdateDate, startDate, new Date()));
                // The user's own daily rows in the same range; each device row is matched against
                // them by day.
                List<UserDailyCurrentPointEntity> users = userDailyCurrentPointDao.selectList(Wrappers.<UserDailyCurrentPointEntity>lambdaQuery()
                        .eq(UserDailyCurrentPointEntity::getUserId, userId)
                        .between(UserDailyCurrentPointEntity::getUpdateDate, startDate, new Date()));
                if (null != devices) {
                    for (DeviceDailyCurrentPointEntity device : devices) {
                        //找相同當天的點數累加
                        boolean userNoPoint = true;
                        // Matching is by calendar day only (DateUtils.isSameDay), so every user
                        // row of that day, whatever its limit group, is adjusted against this
                        // device row.
                        for (UserDailyCurrentPointEntity user : users) {
                            if (DateUtils.isSameDay(device.getDate(), user.getDate())) {
                                //當天點數有相同時，需計算 max_point 剩餘點數若累加起來大於設定最大值，則利用相抵相加至設定最大值
                                //當天沒有點數則負責 new 資料建立至使用者上
                                userNoPoint = false;
                                int perPoint = 0;
                                int dataMax = 30;
                                // maxPoint is the allowance left, so 30 minus it is what was
                                // earned. E.g. the user has 20 left (earned 10) and the device 10
                                // left (earned 20); the sum 30 is not above 30, so perPoint is the
                                // device's 20 and the user is left with 0. With 15 and 5 left, the
                                // earnings 15+25=40 exceed 30, so perPoint is capped at the user's
                                // remaining 15.
                                int userDayPoint = (dataMax - user.getMaxPoint());
                                int deviceDayPint = (dataMax - device.getMaxPoint());
                                if (userDayPoint + deviceDayPint > dataMax) {
                                    perPoint = user.getMaxPoint();
                                } else if (userDayPoint + deviceDayPint <= dataMax) {
                                    perPoint = deviceDayPint;
                                }

                                // The summed perPoint values are what the user's valid balance
                                // grows by at the end.
                                point = point + perPoint;
                                // Reducing the in-memory row as well means a later device row for
                                // the same day works from the reduced allowance.
                                user.setMaxPoint(user.getMaxPoint() - perPoint);
                                // The row is matched by user, limit group and date rather than by
                                // id, and updateDate is written back with its existing value.
                                userDailyCurrentPointDao.update(null, Wrappers.<UserDailyCurrentPointEntity>lambdaUpdate()
                                        .set(UserDailyCurrentPointEntity::getMaxPoint, user.getMaxPoint())
                                        .set(UserDailyCurrentPointEntity::getUpdateDate, user.getUpdateDate())
                                        .eq(UserDailyCurrentPointEntity::getUserId, user.getUserId())
                                        .eq(UserDailyCurrentPointEntity::getPointLimitId, user.getPointLimitId())
                                        .eq(UserDailyCurrentPointEntity::getDate, user.getDate()));
                            }
                        }
                        // No user row for that day: the device's earnings (30 minus its remaining)
                        // are credited, and a new user row copies the device's remaining
                        // allowance, limit group and dates; e.g. 18 remaining credits 12.
                        if (userNoPoint) {
                            int userDayPoint = (30 - device.getMaxPoint());
                            point = point + userDayPoint;

                            UserDailyCurrentPointEntity userDailyCurrentPoint = new UserDailyCurrentPointEntity();
                            userDailyCurrentPoint.setMaxPoint(device.getMaxPoint());
                            userDailyCurrentPoint.setDate(device.getDate());
                            userDailyCurrentPoint.setUserId(userId);
                            userDailyCurrentPoint.setPointLimitId(device.getPointLimitId());
                            userDailyCurrentPoint.setUpdateDate(device.getUpdateDate());

                            userDailyCurrentPointDao.insert(userDailyCurrentPoint);
                        }
                        // Each merged device row is deleted, so a second binding cannot select and
                        // credit it again.
                        deviceDailyCurrentPointDao.deleteById(device);
                    }
                }
            }

            //當天點數綁定完成，接著做一般點數累加綁定
            DevicePointEntity devicePoint = getDevicePoint(deviceId);
            if (null != devicePoint) {
                UserPointEntity user = getUserPoint(userId);

                user.setUpdateTime(new Date());
                // Valid balance grows by the merged daily total in point, and weekExpirePoint is
                // added from the device; the device's own validPoint is then set to 0 rather than
                // added.
                user.setValidPoint(user.getValidPoint() + point);
                user.setWeekExpirePoint(user.getWeekExpirePoint() + devicePoint.getWeekExpirePoint());
                userPointDao.updateById(user);

                devicePoint.setUpdateTime(new Date());
                devicePoint.setValidPoint(0);
                devicePoint.setWeekExpirePoint(0);
                devicePointDao.updateById(devicePoint);

                // History entries of the device pass to the user only after both balances have
                // been written.
                updatePontHistoryUserId(userId, deviceId);
            }
        }
    }

    /**
     * 更新deviceId  当第三方账号绑定离线状态设备时
     *
     * @param thirdId
     * @param deviceId
     */
    public int updatePontHistoryDeviceId(String thirdId, String deviceId) {
        // Picks entries owned by no user (userId 0) that are filed under the partner pseudo-device
        // id.
        List<PointHistoryListEntity> pointHistorys = pointHistoryListDao.selectList(Wrappers.<PointHistoryListEntity>lambdaQuery()
                .eq(PointHistoryListEntity::getUserId, 0)
                .eq(PointHistoryListEntity::getDeviceId, thirdId)
        );
        int updateNum = 0;
        for (PointHistoryListEntity pointHistory : pointHistorys) {
            pointHistory.setDeviceId(deviceId);
            // Shifts the expiry by extendedDays, applied as calendar months; e.g. a stored 3 moves
            // actualValidDate three months later.
            Calendar ca = Calendar.getInstance();
            ca.setTime(pointHistory.getActualValidDate());
            ca.add(Calendar.MONTH, pointHistory.getExtendedDays());//向后处理
            pointHistory.setActualValidDate(ca.getTime());
            // The extension is used up here, so binding the device to a user later adds nothing.
            pointHistory.setExtendedDays(0);
            // updateNum sums the row counts returned by updateById.
            updateNum = updateNum + pointHistoryListDao.updateById(pointHistory);

            // Each re-owned entry leaves a log row naming the new device, the partner id it came
            // from, its points and the history id.
            OffinePointLogEntity offinePointLogEntity = new OffinePointLogEntity();
            offinePointLogEntity.setUserId(pointHistory.getUserId());
            offinePointLogEntity.setDeviceId(pointHistory.getDeviceId());
            offinePointLogEntity.setThirdDeviceId(thirdId);
            offinePointLogEntity.setPoint(pointHistory.getPoint());
            offinePointLogEntity.setPointHistoryListId(pointHistory.getId());
            offinePointLogEntity.setCreateTime(new Date());
            offinePointLogDao.insert(offinePointLogEntity);
        }
        return updateNum;
    }

    /**
     * 更新userId   离线状态绑定用户
     *
     * @param userId
     * @param deviceId
     */
    private int updatePontHistoryUserId(int userId, String deviceId) {
        // Entries are chosen by the DAO's selectPontHistoryDeviceId query for this device id.
        List<PointHistoryListEntity> pointHistorys = pointHistoryListDao.selectPontHistoryDeviceId(deviceId);
        int updateNum = 0;
        for (PointHistoryListEntity pointHistory : pointHistorys) {
            pointHistory.setUserId(userId);
            // Same month shift as in updatePontHistoryDeviceId, but extendedDays keeps its stored
            // value here.
            Calendar ca = Calendar.getInstance();
            ca.setTime(pointHistory.getActualValidDate());
            ca.add(Calendar.MONTH, pointHistory.getExtendedDays());//向后处理
            pointHistory.setActualValidDate(ca.getTime());
            updateNum = updateNum + pointHistoryListDao.updateById(pointHistory);

            // The log row carries the newly assigned user and no third device id.
            OffinePointLogEntity offinePointLogEntity = new OffinePointLogEntity();
            offinePointLogEntity.setUserId(pointHistory.getUserId());
            offinePointLogEntity.setDeviceId(pointHistory.getDeviceId());
            offinePointLogEntity.setPoint(pointHistory.getPoint());
            offinePointLogEntity.setPointHistoryListId(pointHistory.getId());
            offinePointLogEntity.setCreateTime(new Date());
            offinePointLogDao.insert(offinePointLogEntity);
        }
        return updateNum;
    }

    /**
     * Processes a batch of tracked actions and returns the points earned by the viewer (user or
     * device) in this call; points credited to a sharer or a sharing device are not in that total.
     * One transaction covers the batch and rolls back on any exception.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public Integer producePoint(List<PointVo> pointVos, Integer userId, String deviceId) {

        //查询是否登录
        Boolean isUserLogin = userId != null;
        Integer point = 0;//0代表没获得积分,如果大于0 表示此次获得积分

        // One timestamp is shared by every record this batch writes.
        Date date = new Date();
        for (PointVo pointVo : pointVos) {
            String action = pointVo.getAction();//事件类型
            // Only action codes 1, 2 and 3 are handled; anything else is skipped. Code 3 is
            // treated as a share further down.
            if (!("1".equals(action) || "2".equals(action) || "3".equals(action))) {
                continue;
            }

            String realUrl = pointVo.getUrl();
            // The query string is dropped so the same article with different parameters counts
            // once; e.g. /a/b?x=1 becomes /a/b, and that form is used for records and lookups.
            String url = realUrl.substring(0, realUrl.contains("?") ? realUrl.indexOf("?") : realUrl.length());
            String title = pointVo.getTitle();

            // Entries without a title are skipped before any lookup.
            if (StringUtils.isBlank(title)) {
                continue;
            }

            Object oUid = pointVo.getUid();
            Object odeviceId = pointVo.getDevice_id();
            int uid = 0;//用户uid的
            // uid is the sharer's user id from the payload. If it is not an integer, the stack
            // trace is printed and uid stays 0, so the entry is handled as if no sharer user were
            // given.
            if (oUid != null && StringUtils.isNotBlank(oUid.toString())) {

                try {
                    uid = Integer.valueOf(oUid.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            pointVo.getDuration();//停留时间

            // Points per action, the limit group and the validity months come from the type row
            // whose code equals the action.
            PointTypeEntity pointType = pointTypeDao.selectOne(Wrappers.<PointTypeEntity>lambdaQuery()
                    .eq(PointTypeEntity::getType, action));

            // browseUserId stays 0 for anonymous requests and is stored as 0 in their history and
            // operate records.
            Integer browseUserId = 0;
            UserOperateRecordEntity userOperate = null;

            // The repeat check looks for an operate record with the same url and action in the
            // window DateUtils.zeroDate(0) to zeroDate(1), keyed by user when signed in and by
            // device otherwise.
            if (isUserLogin) {
                browseUserId = userId;
                userOperate = userOperateRecordDao.selectOne(Wrappers.<UserOperateRecordEntity>lambdaQuery()
                        .eq(UserOperateRecordEntity::getBrowseUserId, browseUserId)
                        .eq(UserOperateRecordEntity::getArticleUrl, url)
                        .eq(UserOperateRecordEntity::getType, action)
                        .between(UserOperateRecordEntity::getCreateDate, DateUtils.zeroDate(0), DateUtils.zeroDate(1)));
            } else {
                userOperate = getByDeviceIdAndUrl(deviceId, url, action);
            }

            //记录是否存在
            if (userOperate == null && !"3".equals(action)) {

                //如果是登录用户统计是否达到用户组获得上限
                int gainPoint = 0;
                Integer useablePoint = 0;

                if (isUserLogin) {
                    //统计对象为用户
                    gainPoint = gainUserPoint(pointType, browseUserId);
                    if (gainPoint > 0) {
                        UserPointEntity userPoint = getUserPoint(browseUserId);
                        // useablePoint is the balance after this gain; e.g. 40 held plus 5 gained
                        // stores 45 both on the balance and in the history entry.
                        useablePoint = userPoint.getValidPoint() + gainPoint;
                        userPoint.setValidPoint(useablePoint);
                        userPoint.setUpdateTime(date);

                        userPointDao.updateById(userPoint);

                        //点数流水记录
                        // 获取当前时间
                        LocalDateTime now = LocalDateTime.now();
                        // 获取当前系统时区
                        ZoneId zone = ZoneId.systemDefault();
                        // 将当前时间加上需要的月数，并转换成Date类型
                        Instant instant = now.plusMonths(pointType.getValideDay()).atZone(zone).toInstant();
                        // validDay is now plus getValideDay() months, despite the name; e.g. 6
                        // gives six months ahead, and actualValidDate is then the Sunday of that
                        // week according to DateUtils.
                        Date validDay = Date.from(instant);
                        //获取validDay所在周的周日日期
                        Date actualValidDate = DateUtils.getSundayOfThisWeek(validDay);

                        PointHistoryListEntity pointHistoryListEntity = new PointHistoryListEntity();
                        pointHistoryListEntity.setUserId(browseUserId);
                        pointHistoryListEntity.setDeviceId(deviceId);
                        pointHistoryListEntity.setType(Integer.valueOf(pointType.getType()));
                        pointHistoryListEntity.setCreateDate(date);
                        pointHistoryListEntity.setUseablePoint(useablePoint);
                        pointHistoryListEntity.setArticleUrl(url);
                        pointHistoryListEntity.setActualValidDate(actualValidDate);
                        pointHistoryListEntity.setDescription(title);
                        pointHistoryListEntity.setValidDay(validDay);
                        pointHistoryListEntity.setPoint(gainPoint);
                        // Signed-in gains carry no extension, while device gains below do.
                        pointHistoryListEntity.setExtendedDays(0);

                        pointHistoryListDao.insert(pointHistoryListEntity);


                        // The record is only built when points were earned, so a zero gain leaves
                        // no record and a later request in the same window is checked again.
                        userOperate = new UserOperateRecordEntity();
                        userOperate.setBrowseUserId(browseUserId);
                        userOperate.setUserId(uid);
                        userOperate.setActionDate(date);
                        userOperate.setArticleUrl(url);
                        userOperate.setType(action);
                        userOperate.setPoint(gainPoint);
                        userOperate.setCreateDate(date);
                        userOperate.setUpdateDate(date);
                        userOperate.setDeviceId(deviceId);
                    }
                } else {
                    //统计对象为设备
                    gainPoint = gainDeviceIdPoint(pointType, deviceId);
                    if (gainPoint > 0) {

                        DevicePointEntity devicePoint = getDevicePoint(deviceId);
                        useablePoint = devicePoint.getValidPoint() + gainPoint;
                        devicePoint.setValidPoint(useablePoint);
                        devicePoint.setUpdateTime(date);
                        devicePointDao.updateById(devicePoint);
                        //点数流水记录
                        // 获取当前时间
                        LocalDateTime now = LocalDateTime.now();
                        // 获取当前系统时区
                        ZoneId zone = ZoneId.systemDefault();
                        // 将当前时间加上需要的月数，并转换成Date类型
                        Instant instant = now.plusMonths(pointType.getValideDay()).atZone(zone).toInstant();
                        Date validDay = Date.from(instant);
                        //获取validDay所在周的周日日期
                        Date actualValidDate = DateUtils.getSundayOfThisWeek(validDay);

                        PointHistoryListEntity pointHistoryListEntity = new PointHistoryListEntity();
                        pointHistoryListEntity.setUserId(browseUserId);
                        pointHistoryListEntity.setDeviceId(deviceId);
                        pointHistoryListEntity.setType(Integer.valueOf(pointType.getType()));
                        pointHistoryListEntity.setCreateDate(date);
                        pointHistoryListEntity.setUseablePoint(useablePoint);
                        pointHistoryListEntity.setArticleUrl(url);
                        pointHistoryListEntity.setActualValidDate(actualValidDate);
                        pointHistoryListEntity.setDescription(title);
                        pointHistoryListEntity.setValidDay(validDay);
                        pointHistoryListEntity.setPoint(gainPoint);
                        // extendedDays is the gap between the two validity lengths, both used as
                        // months; e.g. 6 and 3 store 3, which the binding methods later add to
                        // actualValidDate.
                        pointHistoryListEntity.setExtendedDays(pointType.getValideDay() - pointType.getOfflineValideDay());

                        pointHistoryListDao.insert(pointHistoryListEntity);


                        userOperate = new UserOperateRecordEntity();
                        userOperate.setBrowseUserId(browseUserId);
                        userOperate.setUserId(uid);
                        userOperate.setActionDate(date);
                        userOperate.setArticleUrl(url);
                        userOperate.setType(action);
                        userOperate.setPoint(gainPoint);
                        userOperate.setCreateDate(date);
                        userOperate.setUpdateDate(date);
                        userOperate.setDeviceId(deviceId);
                    }
                }
                // Points are summed and the record inserted only when a gain was recorded above.
                if (userOperate != null) {
                    point = point + gainPoint;
                    userOperateRecordDao.insert(userOperate);
                }
            }

            // Sharer credit: uid must name a user other than the viewer. Anonymous viewers have
            // browseUserId 0, so for them any non-zero uid qualifies.
            if (uid != 0 && uid != browseUserId && "3".equals(action)) {

                // A sharer earns at most once per url per window, whichever viewer triggers it.
                UserOperateRecordEntity shareUserOperate = userOperateRecordDao.selectOne(Wrappers.<UserOperateRecordEntity>lambdaQuery()
                        .eq(UserOperateRecordEntity::getArticleUrl, url)
                        .eq(UserOperateRecordEntity::getUserId, uid)
                        .eq(UserOperateRecordEntity::getType, 3)
                        .between(UserOperateRecordEntity::getCreateDate, DateUtils.zeroDate(0), DateUtils.zeroDate(1)));
                if (shareUserOperate == null) {
                    // Draws on the sharer's own daily allowance, not the viewer's.
                    int shareGainPoint = gainUserPoint(pointType, uid);
                    if (shareGainPoint > 0) {
                        UserPointEntity userPoint = getUserPoint(uid);


                        int shareUseablePoint = userPoint.getValidPoint() + shareGainPoint;
                        userPoint.setValidPoint(shareUseablePoint);
                        userPoint.setUpdateTime(date);

                        userPointDao.updateById(userPoint);
                        //点数流水记录
                        // 获取当前时间
                        LocalDateTime now = LocalDateTime.now();
                        // 获取当前系统时区
                        ZoneId zone = ZoneId.systemDefault();
                        // 将当前时间加上需要的月数，并转换成Date类型
                        Instant instant = now.plusMonths(pointType.getValideDay()).atZone(zone).toInstant();
                        Date validDay = Date.from(instant);
                        //获取validDay所在周的周日日期
                        Date actualValidDate = DateUtils.getSundayOfThisWeek(validDay);

                        PointHistoryListEntity pointHistoryListEntity = new PointHistoryListEntity();
                        // The entry belongs to the sharer but records the viewer's deviceId.
                        pointHistoryListEntity.setUserId(uid);
                        pointHistoryListEntity.setDeviceId(deviceId);
                        pointHistoryListEntity.setType(Integer.valueOf(pointType.getType()));
                        pointHistoryListEntity.setCreateDate(date);
                        pointHistoryListEntity.setUseablePoint(shareUseablePoint);
                        pointHistoryListEntity.setArticleUrl(url);
                        pointHistoryListEntity.setActualValidDate(actualValidDate);
                        pointHistoryListEntity.setDescription(title);
                        pointHistoryListEntity.setValidDay(validDay);
                        pointHistoryListEntity.setPoint(shareGainPoint);
                        pointHistoryListEntity.setExtendedDays(pointType.getValideDay() - pointType.getOfflineValideDay());

                        pointHistoryListDao.insert(pointHistoryListEntity);

                        userOperate = new UserOperateRecordEntity();
                        // browseUserId keeps the viewer and userId the sharer; the repeat query
                        // above matches on userId and code 3.
                        userOperate.setBrowseUserId(browseUserId);
                        userOperate.setUserId(uid);
                        userOperate.setActionDate(date);
                        userOperate.setArticleUrl(url);
                        userOperate.setType(action);
                        userOperate.setPoint(shareGainPoint);
                        userOperate.setCreateDate(date);
                        userOperate.setUpdateDate(date);
                        userOperate.setDeviceId(deviceId);
                        userOperateRecordDao.insert(userOperate);
                    }
                }
                // continue skips the device-share branch, so one entry credits at most one sharer.
                continue;
            }

            // A share with no sharer user but with a device_id in the payload credits that device,
            // which need not be the request's deviceId.
            if ("3".equals(action) && uid == 0 && odeviceId != null) {

                String device = odeviceId.toString();
                // The per-window repeat check for this case is keyed by the payload device.
                UserOperateRecordEntity shareUserOperate = userOperateRecordDao.selectOne(Wrappers.<UserOperateRecordEntity>lambdaQuery()
                        .eq(UserOperateRecordEntity::getArticleUrl, url)
                        .eq(UserOperateRecordEntity::getDeviceId, device)
                        .eq(UserOperateRecordEntity::getType, 3)
                        .between(UserOperateRecordEntity::getCreateDate, DateUtils.zeroDate(0), DateUtils.zeroDate(1)));
                if (shareUserOperate == null) {
                    int shareGainPoint = gainDeviceIdPoint(pointType, device);
                    if (shareGainPoint > 0) {
                        // updateDevicePoint adds the gain and returns the device's new balance for
                        // the history entry.
                        int shareUseablePoint = updateDevicePoint(shareGainPoint, device);

                        // 获取当前时间
                        LocalDateTime now = LocalDateTime.now();
                        // 获取当前系统时区
                        ZoneId zone = ZoneId.systemDefault();
                        // 将当前时间加上需要的月数，并转换成Date类型
                        Instant instant = now.plusMonths(pointType.getValideDay()).atZone(zone).toInstant();
                        Date validDay = Date.from(instant);
                        //获取validDay所在周的周日日期
                        Date actualValidDate = DateUtils.getSundayOfThisWeek(validDay);

                        PointHistoryListEntity pointHistoryListEntity = new PointHistoryListEntity();
                        // uid is 0 here, so the entry is owned by the device, like other device
                        // gains.
                        pointHistoryListEntity.setUserId(uid);
                        pointHistoryListEntity.setDeviceId(device);
                        pointHistoryListEntity.setType(Integer.valueOf(pointType.getType()));
                        pointHistoryListEntity.setCreateDate(date);
                        pointHistoryListEntity.setUseablePoint(shareUseablePoint);
                        pointHistoryListEntity.setArticleUrl(url);
                        pointHistoryListEntity.setActualValidDate(actualValidDate);
                        pointHistoryListEntity.setDescription(title);
                        pointHistoryListEntity.setValidDay(validDay);
                        pointHistoryListEntity.setPoint(shareGainPoint);
                        pointHistoryListEntity.setExtendedDays(pointType.getValideDay() - pointType.getOfflineValideDay());

                        pointHistoryListDao.insert(pointHistoryListEntity);


                        userOperate = new UserOperateRecordEntity();
                        userOperate.setBrowseUserId(browseUserId);
                        userOperate.setUserId(uid);
                        userOperate.setActionDate(date);
                        userOperate.setArticleUrl(url);
                        userOperate.setType(action);
                        userOperate.setPoint(shareGainPoint);
                        userOperate.setCreateDate(date);
                        userOperate.setUpdateDate(date);
                        userOperate.setDeviceId(device);
                        userOperateRecordDao.insert(userOperate);
                    }
                }
            }
        }

        // Holds only gains from the code 1 and 2 block; 0 means the viewer earned nothing.
        return point;
    }

    /**
     * Spends points from a user balance; getUserPoint inserts a zero row for an unknown user, so a
     * spend against a new user fails the balance check rather than finding no row.
     */
    @Override
    public void consumePoint(Integer userId, String deviceId, int point, String articleUrl, String description, String type) {
        UserPointEntity userPoint = getUserPoint(userId);

        // Refuses with RESOURCES5001 when point exceeds validPoint; an equal amount is allowed and
        // leaves 0.
        if (userPoint != null && point <= userPoint.getValidPoint()) {
            userPoint.setValidPoint(userPoint.getValidPoint() - point);
            // weekExpirePoint drops by the same amount but not below 0; e.g. 10 with point 4
            // leaves 6, while 4 with point 4 leaves 0.
            userPoint.setWeekExpirePoint(userPoint.getWeekExpirePoint() > point ? userPoint.getWeekExpirePoint() - point : 0);
            userPoint.setUpdateTime(new Date());

            userPointDao.updateById(userPoint);

            //点数流水记录
            int pointType = -3;
            if ("-3".equals(type)) {
                pointType = -3;
            } else {
                pointType = -1;
            }

            // 获取当前时间
            LocalDateTime now = LocalDateTime.now();
            // 获取当前系统时区
            ZoneId zone = ZoneId.systemDefault();
            // 将当前时间加上需要的月数，并转换成Date类型
            Instant instant = now.plusMonths(0).atZone(zone).toInstant();
            // plusMonths(0) makes validDay the current time, so actualValidDate is this week's
            // Sunday.
            Date validDay = Date.from(instant);
            //获取validDay所在周的周日日期
            Date actualValidDate = DateUtils.getSundayOfThisWeek(validDay);

            PointHistoryListEntity pointHistoryListEntity = new PointHistoryListEntity();
            pointHistoryListEntity.setUserId(userId);
            pointHistoryListEntity.setDeviceId(deviceId);
            pointHistoryListEntity.setType(pointType);
            pointHistoryListEntity.setCreateDate(new Date());
            // useablePoint records the balance after the spend, and point is stored negated.
            pointHistoryListEntity.setUseablePoint(userPoint.getValidPoint());
            pointHistoryListEntity.setArticleUrl(articleUrl);
            pointHistoryListEntity.setActualValidDate(actualValidDate);
            pointHistoryListEntity.setDescription(description);
            pointHistoryListEntity.setValidDay(validDay);
            pointHistoryListEntity.setPoint(-point);
            pointHistoryListEntity.setExtendedDays(0);

            pointHistoryListDao.insert(pointHistoryListEntity);


        } else {
            throw new ResourcesBizException(ErrorCodeEnum.RESOURCES5001);
        }

    }

    /**
     * mold must be obtain or use, otherwise RESOURCES5002; userId picks the user branch, and a
     * null userId falls back to the device.
     */
    @Override
    public PointInfoVo getEveryDayPointCountByMold(Integer userId, String deviceId, String mold, Integer currPage, Integer pageSize) {
        if (!"obtain".equals(mold) && !"use".equals(mold)) {
            throw new ResourcesBizException(ErrorCodeEnum.RESOURCES5002);
        }
        PointInfoVo pointInfoVo = new PointInfoVo();
        // PageHelper.startPage applies to the next query on this thread; that query's result fills
        // the returned Page, so the DAO call's own return value is not kept.
        Page<ObtainEveryDayPointVo> pointHistoryActionList = PageHelper.startPage(currPage, pageSize);
        if (userId != null) {
            pointHistoryListDao.selectEveryDayPointCountByUserId(userId, mold);
            // Today's earned total is capped at 30 for the response, and 30 is also reported as
            // the daily maximum.
            int todayPointCount = getTodayPointCount(userId);
            if (todayPointCount > 30) {
                todayPointCount = 30;
            }
            UserPointEntity userPoint = getUserPoint(userId);
            // sundayExpireDate is the Sunday of the current week as computed by DateUtils.
            Date sundayExpireDate = DateUtils.getSundayOfThisWeek(new Date());
            pointInfoVo.setPage(new PageInfo(pointHistoryActionList));
            pointInfoVo.setTodayPointCount(todayPointCount);
            pointInfoVo.setUserPoint(userPoint);
            pointInfoVo.setSundayExpireDate(sundayExpireDate);
        } else {
            pointHistoryListDao.selectEveryDayPointCountByDeviceId(deviceId, mold);
            // The device branch uses the device's daily sum and puts the device balance row in the
            // same userPoint slot.
            int todayPointCount = getTodayDevicePointCount(deviceId);
            if (todayPointCount > 30) {
                todayPointCount = 30;
            }
            DevicePointEntity devicePoint = getDevicePoint(deviceId);
            Date sundayExpireDate = DateUtils.getSundayOfThisWeek(new Date());
            pointInfoVo.setPage(new PageInfo(pointHistoryActionList));
            pointInfoVo.setTodayPointCount(todayPointCount);
            pointInfoVo.setUserPoint(devicePoint);
            pointInfoVo.setSundayExpireDate(sundayExpireDate);
        }
        pointInfoVo.setMaxPoint(30);
        return pointInfoVo;
    }

    /**
     * Same shape as getEveryDayPointCountByMold, but the page holds history entries filtered by
     * the date string, which is passed as is to the DAO.
     */
    @Override
    public PointInfoVo getMembershipPointInfoByMold(Integer userId, String deviceId, String date, String mold, Integer currPage, Integer pageSize) {
        if (!"obtain".equals(mold) && !"use".equals(mold)) {
            throw new ResourcesBizException(ErrorCodeEnum.RESOURCES5002);
        }
        PointInfoVo pointInfoVo = new PointInfoVo();
        Page<PointHistoryListEntity> pointHistoryActionList = PageHelper.startPage(currPage, pageSize);
        if (userId != null) {
            pointHistoryListDao.selectPointHistoryActionByUserIdAndDate(userId, date, mold);
            int todayPointCount = getTodayPointCount(userId);
            if (todayPointCount > 30) {
                todayPointCount = 30;
            }
            UserPointEntity userPoint = getUserPoint(userId);
            Date sundayExpireDate = DateUtils.getSundayOfThisWeek(new Date());
            pointInfoVo.setPage(new PageInfo(pointHistoryActionList));
            pointInfoVo.setTodayPointCount(todayPointCount);
            pointInfoVo.setUserPoint(userPoint);
            pointInfoVo.setSundayExpireDate(sundayExpireDate);
        } else {
            pointHistoryListDao.selectPointHistoryActionByDeviceIdAndDate(deviceId, date, mold);
            int todayPointCount = getTodayDevicePointCount(deviceId);
            if (todayPointCount > 30) {
                todayPointCount = 30;
            }
            DevicePointEntity devicePoint = getDevicePoint(deviceId);
            Date sundayExpireDate = DateUtils.getSundayOfThisWeek(new Date());
            pointInfoVo.setPage(new PageInfo(pointHistoryActionList));
            pointInfoVo.setTodayPointCount(todayPointCount);
            pointInfoVo.setUserPoint(devicePoint);
            pointInfoVo.setSundayExpireDate(sundayExpireDate);
        }
        pointInfoVo.setMaxPoint(30);

        return pointInfoVo;
    }

    /**
     * Finds this device's record for the url and action inside the day window; selectOne fails if
     * several rows match.
     */
    private UserOperateRecordEntity getByDeviceIdAndUrl(String deviceId, String url, String action) {
        UserOperateRecordEntity userOperate = userOperateRecordDao.selectOne(Wrappers.<UserOperateRecordEntity>lambdaQuery()
                .eq(UserOperateRecordEntity::getDeviceId, deviceId)
                .eq(UserOperateRecordEntity::getArticleUrl, url)
                .eq(UserOperateRecordEntity::getType, action)
                .between(UserOperateRecordEntity::getCreateDate, DateUtils.zeroDate(0), DateUtils.zeroDate(1)));
        return userOperate;
    }


    /**
     * Awards a partner account points for reading an article and returns the pseudo-device's new
     * balance. Every refusal is a ResourcesBizException, and because rollback covers all
     * exceptions, anything written before it is undone.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public int thirdUserRecord(ThirdPointVo pointVo, String corporateKey) {
        Preconditions.checkArgument(StringUtils.isNotBlank(pointVo.getToken()), "令牌不能為空");
        Preconditions.checkArgument(StringUtils.isNotBlank(pointVo.getTitle()), "標題不能為空");
        Preconditions.checkArgument(StringUtils.isNotBlank(pointVo.getUrl()), "鏈接不能為空");
        Preconditions.checkArgument(StringUtils.isNotBlank(corporateKey), "授權信息不能為空");

        // corporateKey identifies the calling partner; no match gives RESOURCES5017.
        CorporateEntity corporate = corporateDao.selectOne(Wrappers.<CorporateEntity>lambdaQuery().eq(CorporateEntity::getCorporateKey, corporateKey));
        if (corporate == null) {
            throw new ResourcesBizException(ErrorCodeEnum.RESOURCES5017);
        }

        String thirdDeviceId = null;
        // The partner code picks how the token becomes an id: for one code it is decrypted and its
        // tokenid used, for the other it is used as sent, and any other code gives RESOURCES5019.
        switch (corporate.getCode()) {
            case TX_KEY:
                // A token that cannot be decrypted or parsed, or whose tokenid is blank, gives
                // RESOURCES5018.
                ThirdVo txVo = getTxVo(pointVo.getToken());
                if (txVo == null || StringUtils.isBlank(txVo.getTokenid())) {
                    throw new ResourcesBizException(ErrorCodeEnum.RESOURCES5018);
                } else {
                    thirdDeviceId = TX_USER_PREFIX + txVo.getTokenid();
                }
                break;
            case TCD_KEY:
                thirdDeviceId = TCD_USER_PREFIX + pointVo.getToken();
                break;
            default:
                throw new ResourcesBizException(ErrorCodeEnum.RESOURCES5019);
        }
        if (StringUtils.isBlank(thirdDeviceId)) {
            throw new ResourcesBizException(ErrorCodeEnum.RESOURCES5020);
        }
        String deviceId = thirdDeviceId;
        // Partner reads are always recorded as action 1, whatever the caller sent.
        pointVo.setAction("1");
        //记录是否存在
        UserOperateRecordEntity userOperate = getByDeviceIdAndUrl(deviceId, pointVo.getUrl(), pointVo.getAction());
        if (userOperate != null) {
            throw new ResourcesBizException(ErrorCodeEnum.RESOURCES5004);
        }

        // 积分类型
        PointTypeEntity pointType = pointTypeDao.selectOne(Wrappers.<PointTypeEntity>lambdaQuery().eq(PointTypeEntity::getType, pointVo.getAction()));
        //判断文章是否存在
        TomArticleEntity tomArticle = null;
        try {
            // Only the path part of the url is matched after ARTICLE_PREFIX; a malformed url is
            // logged and ends as RESOURCES5005, the same as a missing article.
            URL url = new URL(pointVo.getUrl());
            String path = url.getPath();
            tomArticle = tomArticleDao.selectOne(
                    Wrappers.<TomArticleEntity>lambdaQuery()
                            .eq(TomArticleEntity::getArticlepath, ARTICLE_PREFIX + path));
        } catch (Exception e) {
            log.error("文章判断url存在异常", e);
        }
        if (tomArticle == null) {
            throw new ResourcesBizException(ErrorCodeEnum.RESOURCES5005);
        }

        //统计对象为设备
        int gainPoint = gainDeviceIdPoint(pointType, deviceId);
        if (gainPoint <= 0) {
            throw new ResourcesBizException(ErrorCodeEnum.RESOURCES5006);
        }
        int useablePoint = updateDevicePoint(gainPoint, deviceId);

        // History owner 0 marks the entry as device-owned, which is what updatePontHistoryDeviceId
        // selects when the partner's points are moved.
        savePointHistoryList(pointVo.getUrl(), pointVo.getTitle(), pointType, 0, deviceId, useablePoint, gainPoint);

        // Partner records carry browseUserId null and userId 0, and the pseudo-device id as
        // deviceId.
        saveUserOperateRecord(null, 0, pointVo.getUrl(), pointVo.getAction(), gainPoint, deviceId);

        return useablePoint;
    }

    /**
     * Returns the partner pseudo-device's valid balance. Because getDevicePoint inserts a zero row
     * for an unknown id, a first query creates the row and returns 0.
     */
    @Override
    public int thirdUserGet(String token, String corporateKey) {
        Preconditions.checkArgument(StringUtils.isNotBlank(token), "令牌不能為空");
        Preconditions.checkArgument(StringUtils.isNotBlank(corporateKey), "授權信息不能為空");

        CorporateEntity corporate = corporateDao.selectOne(Wrappers.<CorporateEntity>lambdaQuery().eq(CorporateEntity::getCorporateKey, corporateKey));
        if (corporate == null) {
            throw new ResourcesBizException(ErrorCodeEnum.RESOURCES5017);
        }
        String thirdDeviceId = null;
        switch (corporate.getCode()) {
            case TX_KEY:
                ThirdVo txVo = getTxVo(token);
                if (txVo == null || StringUtils.isBlank(txVo.getTokenid())) {
                    throw new ResourcesBizException(ErrorCodeEnum.RESOURCES5018);
                } else {
                    thirdDeviceId = TX_USER_PREFIX + txVo.getTokenid();
                }
                break;
            case TCD_KEY:
                thirdDeviceId = TCD_USER_PREFIX + token;
                break;
            default:
                throw new ResourcesBizException(ErrorCodeEnum.RESOURCES5019);
        }
        if (StringUtils.isBlank(thirdDeviceId)) {
            throw new ResourcesBizException(ErrorCodeEnum.RESOURCES5020);
        }
        String deviceId = thirdDeviceId;

        int point = 0;
        DevicePointEntity devicePoint = getDevicePoint(deviceId);
        if (devicePoint != null) {
            point = devicePoint.getValidPoint();
        }
        return point;
    }

    /**
     * Moves a partner account's points to the signed-in user or, when userId is null, to the given
     * device; thirdType is looked up as the corporate key.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void thirdPointMove(Integer userId, String deviceId, String thirdToken, String thirdType) {
        Preconditions.checkArgument(StringUtils.isNotBlank(deviceId), "設備信息不能為空");
        Preconditions.checkArgument(StringUtils.isNotBlank(thirdToken), "令牌不能為空");
        Preconditions.checkArgument(StringUtils.isNotBlank(thirdType), "類型不能為空");
        String corporateKey = thirdType;
        CorporateEntity corporate = corporateDao.selectOne(Wrappers.<CorporateEntity>lambdaQuery().eq(CorporateEntity::getCorporateKey, corporateKey));
        if (corporate == null) {
            throw new ResourcesBizException(ErrorCodeEnum.RESOURCES5017);
        }
        String thirdDeviceId = null;
        switch (corporate.getCode()) {
            case TX_KEY:
                ThirdVo txVo = getTxVo(thirdToken);
                if (txVo == null || StringUtils.isBlank(txVo.getTokenid())) {
                    throw new ResourcesBizException(ErrorCodeEnum.RESOURCES5018);
                } else {
                    thirdDeviceId = TX_USER_PREFIX + txVo.getTokenid();
                }
                break;
            case TCD_KEY:
                thirdDeviceId = TCD_USER_PREFIX + thirdToken;
                break;
            default:
                throw new ResourcesBizException(ErrorCodeEnum.RESOURCES5019);
        }
        if (StringUtils.isBlank(thirdDeviceId)) {
            throw new ResourcesBizException(ErrorCodeEnum.RESOURCES5020);
        }
        // Called on this instance, so it runs inside this method's transaction rather than through
        // its own annotation.
        thirdPointToDeviceId(thirdDeviceId, deviceId, userId);
    }

    /**
     * 第三方账号点数转移至用户（已登录）或设备ID（离线状态）
     *
     * @param thirdId   第三方账号
     * @param deviceId  设备ID
     * @param userId    用戶ID
     */
    @Transactional(rollbackFor = Exception.class)
    public void thirdPointToDeviceId(String thirdId, String deviceId, Integer userId) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // With a user id, the merge follows offlineDataBing with thirdId as the source device.
        // Without one, the source's rows, balance and history go to the deviceId device instead.
        if (null != userId) {
            int uid = userId;

            //获取当前日期1个月前
            Date date = DateUtils.oneMonthBefore(new Date());

            //利用这天做查询
            Date startDate = date;
            int point = 0;
            if (null != startDate) {
                //找到時間範圍內的數據
                List<DeviceDailyCurrentPointEntity> devices = deviceDailyCurrentPointDao.selectList(Wrappers.<DeviceDailyCurrentPointEntity>lambdaQuery()
                        .eq(DeviceDailyCurrentPointEntity::getDeviceId, thirdId)
                        .between(DeviceDailyCurrentPointEntity::getUpdateDate, startDate, new Date()));
                // The receiving user's daily rows in the same one-month range.
                List<UserDailyCurrentPointEntity> users = userDailyCurrentPointDao.selectList(Wrappers.<UserDailyCurrentPointEntity>lambdaQuery()
                        .eq(UserDailyCurrentPointEntity::getUserId, uid)
                        .between(UserDailyCurrentPointEntity::getUpdateDate, startDate, new Date()));
                if (null != devices) {
                    for (DeviceDailyCurrentPointEntity device : devices) {
                        //找相同當天的點數累加
                        boolean userNoPoint = true;
                        for (UserDailyCurrentPointEntity user : users) {
                            //當天點數有相同時，需計算 max_point 剩餘點數若累加起來大於設定最大值，則利用相抵相加至設定最大值
                            //當天沒有點數則負責 new 資料建立至使用者上
                            if (DateUtils.isSameDay(device.getDate(), user.getDate())) {
                                userNoPoint = false;
                                int perPoint = 0;
                                int dataMax = 30;
                                int userDayPoint = (dataMax - user.getMaxPoint());
                                int deviceDayPint = (dataMax - device.getMaxPoint());
                                // Same capping rule as offlineDataBing: the user takes the
                                // partner's earnings unless the combined earnings exceed 30, in
                                // which case only the user's remaining allowance is moved.
                                if (userDayPoint + deviceDayPint > dataMax) {
                                    perPoint = user.getMaxPoint();
                                } else if (userDayPoint + deviceDayPint <= dataMax) {
                                    perPoint = deviceDayPint;
                                }
                                point = point + perPoint;
                                System.out.println(sdf.format(device.getUpdateDate()) + ":当日的点" + perPoint);
                                user.setMaxPoint(user.getMaxPoint() - perPoint);
                                userDailyCurrentPointDao.update(null, Wrappers.<UserDailyCurrentPointEntity>lambdaUpdate()
                                        .set(UserDailyCurrentPointEntity::getMaxPoint, user.getMaxPoint())
                                        .set(UserDailyCurrentPointEntity::getUpdateDate, user.getUpdateDate())
                                        .eq(UserDailyCurrentPointEntity::getUserId, user.getUserId())
                                        .eq(UserDailyCurrentPointEntity::getPointLimitId, user.getPointLimitId())
                                        .eq(UserDailyCurrentPointEntity::getDate, user.getDate()));
                            }
                        }
                        if (userNoPoint) {
                            int userDayPoint = (30 - device.getMaxPoint());
                            point = point + userDayPoint;

                            UserDailyCurrentPointEntity userDailyCurrentPoint = new UserDailyCurrentPointEntity();
                            userDailyCurrentPoint.setMaxPoint(device.getMaxPoint());
                            userDailyCurrentPoint.setDate(device.getDate());
                            userDailyCurrentPoint.setUserId(uid);
                            userDailyCurrentPoint.setPointLimitId(device.getPointLimitId());
                            userDailyCurrentPoint.setUpdateDate(device.getUpdateDate());
                            userDailyCurrentPointDao.insert(userDailyCurrentPoint);
                        }
                        // Each partner daily row is deleted once merged, so it is never credited
                        // twice.
                        deviceDailyCurrentPointDao.deleteById(device);
                    }
                }
            }

            //當天點數綁定完成，接著做一般點數累加綁定
            DevicePointEntity devicePoint = getDevicePoint(thirdId);
            if (null != devicePoint) {
                UserPointEntity user = getUserPoint(uid);
                if (null != user) {
                    user.setUpdateTime(new Date());
                    // The user's valid balance grows by the merged daily total, and
                    // weekExpirePoint is added from the partner row, which is then zeroed.
                    user.setValidPoint(user.getValidPoint() + point);
                    user.setWeekExpirePoint(user.getWeekExpirePoint() + devicePoint.getWeekExpirePoint());
                    userPointDao.updateById(user);

                    devicePoint.setUpdateTime(new Date());
                    devicePoint.setValidPoint(0);
                    devicePoint.setWeekExpirePoint(0);
                    devicePointDao.updateById(devicePoint);

                    // Entries under the partner id pass to the user with their month extension
                    // applied.
                    updatePontHistoryUserId(uid, thirdId);
                }
            }
        } else {

            //获取当前日期1个月前
            Date date = DateUtils.oneMonthBefore(new Date());

            //利用这天做查询
            Date startDate = date;
            int point = 0;

            if (null != startDate) {
                //找到時間範圍內的數據
                List<DeviceDailyCurrentPointEntity> devices = deviceDailyCurrentPointDao.selectList(Wrappers.<DeviceDailyCurrentPointEntity>lambdaQuery()
                        .eq(DeviceDailyCurrentPointEntity::getDeviceId, thirdId)
                        .between(DeviceDailyCurrentPointEntity::getUpdateDate, startDate, new Date()));
                // Here the receiving rows are the target device's own daily rows, loaded by
                // deviceId.
                List<DeviceDailyCurrentPointEntity> users = deviceDailyCurrentPointDao.selectList(Wrappers.<DeviceDailyCurrentPointEntity>lambdaQuery()
                        .eq(DeviceDailyCurrentPointEntity::getDeviceId, deviceId)
                        .between(DeviceDailyCurrentPointEntity::getUpdateDate, startDate, new Date()));
                if (null != devices) {
                    for (DeviceDailyCurrentPointEntity device : devices) {
                        //找相同當天的點數累加
                        boolean userNoPoint = true;
                        for (DeviceDailyCurrentPointEntity user : users) {
                            //當天點數有相同時，需計算 max_point 剩餘點數若累加起來大於設定最大值，則利用相抵相加至設定最大值
                            //當天沒有點數則負責 new 資料建立至使用者上
                            if (DateUtils.isSameDay(device.getDate(), user.getDate())) {
                                userNoPoint = false;
                                int perPoint = 0;
                                int dataMax = 30;
                                int userDayPoint = (dataMax - user.getMaxPoint());
                                int deviceDayPint = (dataMax - device.getMaxPoint());
                                // E.g. the receiver has 12 left (earned 18) and the partner 20
                                // left (earned 10); 28 is not above 30, so 10 moves and the
                                // receiver keeps 2.
                                if (userDayPoint + deviceDayPint > dataMax) {
                                    perPoint = user.getMaxPoint();
                                } else if (userDayPoint + deviceDayPint <= dataMax) {
                                    perPoint = deviceDayPint;
                                }
                                point = point + perPoint;
                                user.setMaxPoint(user.getMaxPoint() - perPoint);
                                // Device daily rows are updated by id, unlike the user rows
                                // matched by user, group and date.
                                deviceDailyCurrentPointDao.updateById(user);
                            }
                        }
                        // No receiver row for that day: a new one copies the partner's remaining
                        // allowance, and the partner's earnings are credited.
                        if (userNoPoint) {
                            int userDayPoint = (30 - device.getMaxPoint());
                            point = point + userDayPoint;

                            DeviceDailyCurrentPointEntity userDailyCurrentPoint = new DeviceDailyCurrentPointEntity();
                            userDailyCurrentPoint.setMaxPoint(device.getMaxPoint());
                            userDailyCurrentPoint.setDate(device.getDate());
                            userDailyCurrentPoint.setDeviceId(deviceId);
                            userDailyCurrentPoint.setPointLimitId(device.getPointLimitId());
                            userDailyCurrentPoint.setUpdateDate(device.getUpdateDate());
                            deviceDailyCurrentPointDao.insert(userDailyCurrentPoint);
                        }
                        deviceDailyCurrentPointDao.deleteById(device);
                    }
                }
            }


            //當天點數綁定完成，接著做一般點數累加綁定
            DevicePointEntity devicePoint = getDevicePoint(thirdId);
            if (null != devicePoint) {
                // getDevicePoint inserts a zero row for a receiving device that has none yet.
                DevicePointEntity user = getDevicePoint(deviceId);
                if (null != user) {
                    user.setUpdateTime(new Date());
                    // The receiver's valid balance grows by the merged daily total, not by the
                    // partner's validPoint, which is then set to 0.
                    user.setValidPoint(user.getValidPoint() + point);
                    user.setWeekExpirePoint(user.getWeekExpirePoint() + devicePoint.getWeekExpirePoint());
                    devicePointDao.updateById(user);

                    devicePoint.setUpdateTime(new Date());
                    devicePoint.setValidPoint(0);
                    devicePoint.setWeekExpirePoint(0);
                    devicePointDao.updateById(devicePoint);

                    // updatePontHistoryDeviceId reassigns the partner's unowned entries to this
                    // device and uses up their extension.
                    updatePontHistoryDeviceId(thirdId, deviceId);
                }
            }
        }
    }

    /**
     * Writes an operate record with one timestamp for the action, create and update dates;
     * thirdUserRecord's repeat check later finds it by device, url and action.
     */
    private void saveUserOperateRecord(Integer browseUserId, Integer userId, String url, String action, int shareGainPoint, String deviceId) {
        Date date = new Date();
        UserOperateRecordEntity userOperate = new UserOperateRecordEntity();
        userOperate.setBrowseUserId(browseUserId);
        userOperate.setUserId(userId);
        userOperate.setActionDate(date);
        userOperate.setArticleUrl(url);
        userOperate.setType(action);
        userOperate.setPoint(shareGainPoint);
        userOperate.setCreateDate(date);
        userOperate.setUpdateDate(date);
        userOperate.setDeviceId(deviceId);
        userOperateRecordDao.insert(userOperate);
    }


    /**
     * Builds a gain history entry the same way as producePoint's device branch: expiry is
     * getValideDay months ahead rounded to that week's Sunday, and the extension is the gap
     * between the two validity lengths.
     */
    private void savePointHistoryList(String url, String title, PointTypeEntity pointType, Integer userId, String deviceId, int shareUseablePoint, int shareGainPoint) {

        // 获取当前时间
        LocalDateTime now = LocalDateTime.now();
        // 获取当前系统时区
        ZoneId zone = ZoneId.systemDefault();
        // 将当前时间加上需要的月数，并转换成Date类型
        Instant instant = now.plusMonths(pointType.getValideDay()).atZone(zone).toInstant();
        Date validDay = Date.from(instant);
        //获取validDay所在周的周日日期
        Date actualValidDate = DateUtils.getSundayOfThisWeek(validDay);

        PointHistoryListEntity pointHistoryListEntity = new PointHistoryListEntity();
        pointHistoryListEntity.setUserId(userId);
        pointHistoryListEntity.setDeviceId(deviceId);
        pointHistoryListEntity.setType(Integer.valueOf(pointType.getType()));
        pointHistoryListEntity.setCreateDate(new Date());
        pointHistoryListEntity.setUseablePoint(shareUseablePoint);
        pointHistoryListEntity.setArticleUrl(url);
        pointHistoryListEntity.setActualValidDate(actualValidDate);
        pointHistoryListEntity.setDescription(title);
        pointHistoryListEntity.setValidDay(validDay);
        pointHistoryListEntity.setPoint(shareGainPoint);
        pointHistoryListEntity.setExtendedDays(pointType.getValideDay() - pointType.getOfflineValideDay());

        pointHistoryListDao.insert(pointHistoryListEntity);

    }


    /**
     * Adds gainPoint to the device balance and returns the new total, e.g. 12 held plus 5 gives
     * 17; weekExpirePoint is not changed on the update path.
     */
    private int updateDevicePoint(int gainPoint, String deviceId) {
        DevicePointEntity devicePoint = getDevicePoint(deviceId);
        Date date = new Date();
        int shareUseablePoint = 0;
        if (devicePoint == null) {
            shareUseablePoint = gainPoint;
            devicePoint = new DevicePointEntity();
            devicePoint.setValidPoint(shareUseablePoint);
            devicePoint.setWeekExpirePoint(0);
            devicePoint.setCreateTime(date);
            devicePoint.setDeviceId(deviceId);
            devicePoint.setUpdateTime(date);
            devicePointDao.insert(devicePoint);
        } else {
            shareUseablePoint = devicePoint.getValidPoint() + gainPoint;
            devicePoint.setValidPoint(shareUseablePoint);
            devicePoint.setUpdateTime(new Date());
            devicePointDao.updateById(devicePoint);
        }
        return shareUseablePoint;
    }

    /**
     * Turns a partner token into ThirdVo: decrypt, retry on URL-decoded forms if that yields
     * nothing, then parse the text as JSON. Any failure ends as null, which every caller turns
     * into RESOURCES5018.
     */
    private ThirdVo getTxVo(String token) {
        String decrypt = getTxDecrypt(token);

        if (StringUtils.isBlank(decrypt)) {
            // 令牌可能被多次URL编码，最多解码5次后重试解密
            try {
                String decode = token;
                int i = 1;
                // Each pass decodes the previous result once more; e.g. a token encoded twice
                // decrypts on the second pass. An exception from decoding or decryption ends the
                // loop and leaves decrypt as it was.
                while (i <= 5 && !StringUtils.isNotBlank(decrypt)) {
                    decode = URLDecoder.decode(decode, "utf8");
                    decrypt = getTxDecrypt(decode);
                    i++;
                }
            } catch (Exception e) {
            }
        }
        if (StringUtils.isBlank(decrypt)) {
            return null;
        }
        ThirdVo txVo = null;
        try {
            // A JSON parse failure is logged and returns null.
            txVo = JacksonUtil.parseJson(decrypt, ThirdVo.class);
        } catch (IOException e) {
            log.error("第三方信息转换失败", e);
        }
        return txVo;
    }

    /**
     * Key and IV are read from business config on each call; if either is blank the result is null
     * and the token counts as undecryptable.
     */
    private String getTxDecrypt(String token) {
        // 通过key获取value
        String txkey = businessConfigService.getValueByName(BusinessConfigName.TX_KEY);
        String txiv = businessConfigService.getValueByName(BusinessConfigName.TX_IV);
        if (StringUtils.isNotBlank(txkey) && StringUtils.isNotBlank(txiv)) {
            TXAESUtil txaesUtil = new TXAESUtil(txkey, txiv);
            return txaesUtil.decrypt(token);
        }
        return null;
    }

    /**
     * Sums today's gains for a user via selectGainPoint, from local midnight to 23:59:59 in the
     * JVM default zone; a null sum, as when no rows match, becomes 0.
     */
    private int getTodayPointCount(int userId) {
        // Converting LocalDate.now() through LocalTime.MIN and back yields just today's date.
        LocalDate todayStart = LocalDateTime.of(LocalDate.now(), LocalTime.MIN).toLocalDate();

        ZonedDateTime startDateTime = todayStart.atStartOfDay(ZoneId.systemDefault());
        Date start = Date.from(startDateTime.toInstant());

        LocalDateTime todayEnd = todayStart.atTime(23, 59, 59);
        ZonedDateTime endtDateTime = todayEnd.atZone(ZoneId.systemDefault());
        Date end = Date.from(endtDateTime.toInstant());

        System.out.println("start:" + start + ",end:" + end);
        Integer point = pointHistoryListDao.selectGainPoint(userId, start, end);
        return point == null ? 0 : point;
    }

    /**
     * Device counterpart of getTodayPointCount, summed by selectDeviceGainPoint for the device id.
     */
    private int getTodayDevicePointCount(String deviceId) {
        LocalDate todayStart = LocalDateTime.of(LocalDate.now(), LocalTime.MIN).toLocalDate();

        ZonedDateTime startDateTime = todayStart.atStartOfDay(ZoneId.systemDefault());
        Date start = Date.from(startDateTime.toInstant());

        LocalDateTime todayEnd = todayStart.atTime(23, 59, 59);
        ZonedDateTime endtDateTime = todayEnd.atZone(ZoneId.systemDefault());
        Date end = Date.from(endtDateTime.toInstant());

        System.out.println("start:" + start + ",end:" + end);
        Integer point = pointHistoryListDao.selectDeviceGainPoint(deviceId, start, end);
        return point == null ? 0 : point;

    }

    /**
     * 统计设备id获取积分
     *
     * @param pointType
     * @param deviceId
     * @return
     */
    private int gainDeviceIdPoint(PointTypeEntity pointType, String deviceId) {
        // Today's daily row for this device and limit group is the one whose date lies between
        // zeroDate(0) and zeroDate(1).
        Date startDate = DateUtils.zeroDate(0);
        Date endDate = DateUtils.zeroDate(1);
        //统计对象为设备
        DeviceDailyCurrentPointEntity deviceDailyCurrentPoint = deviceDailyCurrentPointDao.selectOne(Wrappers.<DeviceDailyCurrentPointEntity>lambdaQuery()
                .eq(DeviceDailyCurrentPointEntity::getPointLimitId, pointType.getPointGroupLimitId())
                .eq(DeviceDailyCurrentPointEntity::getDeviceId, deviceId)
                .between(DeviceDailyCurrentPointEntity::getDate, startDate, endDate)

        );
        int gainPoint = 0;
        // With allowance left, the gain is the type's point capped by what remains; e.g. 8
        // remaining and point 5 gains 5 and leaves 3, and the next call gains 3 and leaves 0.
        if (deviceDailyCurrentPoint != null && deviceDailyCurrentPoint.getMaxPoint() > 0) {

            int maxPoint = deviceDailyCurrentPoint.getMaxPoint();
            gainPoint = maxPoint > pointType.getPoint() ? pointType.getPoint() : maxPoint;

            int validPoint = maxPoint - gainPoint;

            deviceDailyCurrentPoint.setMaxPoint(validPoint);
            deviceDailyCurrentPoint.setUpdateDate(new Date());
            deviceDailyCurrentPointDao.updateById(deviceDailyCurrentPoint);
        } else if (deviceDailyCurrentPoint == null) {

            // The first gain of the day creates the row from the group's limit; e.g. a limit of 30
            // and point 5 gains 5 and stores 25 remaining.
            deviceDailyCurrentPoint = new DeviceDailyCurrentPointEntity();
            // 获取积分类型所属组限制信息
            PointGroupLimitEntity pointGroupLimit = pointGroupLimitDao.selectById(pointType.getPointGroupLimitId());
            gainPoint = pointGroupLimit.getMaxPoint() > pointType.getPoint() ? pointType.getPoint() : pointGroupLimit.getMaxPoint();
            int validPoint = pointGroupLimit.getMaxPoint() - gainPoint;

            deviceDailyCurrentPoint.setMaxPoint(validPoint);
            deviceDailyCurrentPoint.setUpdateDate(new Date());
            deviceDailyCurrentPoint.setDeviceId(deviceId);
            deviceDailyCurrentPoint.setPointLimitId(pointType.getPointGroupLimitId());
            deviceDailyCurrentPoint.setDate(new Date());
            deviceDailyCurrentPointDao.insert(deviceDailyCurrentPoint);

        }
        return gainPoint;
    }

    /**
     * 统计用户ID获取积分
     *
     * @param pointType
     * @param browseUserId
     * @return
     */
    private int gainUserPoint(PointTypeEntity pointType, int browseUserId) {
        // Same allowance logic for a user's daily row as gainDeviceIdPoint uses for a device.
        Date startDate = DateUtils.zeroDate(0);
        Date endDate = DateUtils.zeroDate(1);
        //如果是登录用户统计是否达到用户组获得上限
        UserDailyCurrentPointEntity userDailyCurrentPoint = userDailyCurrentPointDao.selectOne(Wrappers.<UserDailyCurrentPointEntity>lambdaQuery()
                .eq(UserDailyCurrentPointEntity::getPointLimitId, pointType.getPointGroupLimitId())
                .eq(UserDailyCurrentPointEntity::getUserId, browseUserId)
                .between(UserDailyCurrentPointEntity::getDate, startDate, endDate)

        );
        int gainPoint = 0;
        // Worked the same way as the device case: 8 remaining with point 5 gains 5 and leaves 3.
        if (userDailyCurrentPoint != null && userDailyCurrentPoint.getMaxPoint() > 0) {

            int maxPoint = userDailyCurrentPoint.getMaxPoint();
            gainPoint = maxPoint > pointType.getPoint() ? pointType.getPoint() : maxPoint;

            int validPoint = maxPoint - gainPoint;
            userDailyCurrentPoint.setUpdateDate(new Date());
            userDailyCurrentPoint.setMaxPoint(validPoint);
            // The saved row is matched by user, limit group and date rather than by id, the same
            // key offlineDataBing uses.
            userDailyCurrentPointDao.update(null, Wrappers.<UserDailyCurrentPointEntity>lambdaUpdate()
                    .set(UserDailyCurrentPointEntity::getMaxPoint, userDailyCurrentPoint.getMaxPoint())
                    .set(UserDailyCurrentPointEntity::getUpdateDate, userDailyCurrentPoint.getUpdateDate())
                    .eq(UserDailyCurrentPointEntity::getUserId, userDailyCurrentPoint.getUserId())
                    .eq(UserDailyCurrentPointEntity::getPointLimitId, userDailyCurrentPoint.getPointLimitId())
                    .eq(UserDailyCurrentPointEntity::getDate, userDailyCurrentPoint.getDate()));
        } else if (userDailyCurrentPoint == null) {

            userDailyCurrentPoint = new UserDailyCurrentPointEntity();
            // 获取积分类型所属组限制信息
            PointGroupLimitEntity pointGroupLimit = pointGroupLimitDao.selectById(pointType.getPointGroupLimitId());
            gainPoint = pointGroupLimit.getMaxPoint() > pointType.getPoint() ? pointType.getPoint() : pointGroupLimit.getMaxPoint();
            int validPoint = pointGroupLimit.getMaxPoint() - gainPoint;

            userDailyCurrentPoint.setMaxPoint(validPoint);
            userDailyCurrentPoint.setUpdateDate(new Date());
            userDailyCurrentPoint.setUserId(browseUserId);
            userDailyCurrentPoint.setPointLimitId(pointType.getPointGroupLimitId());
            userDailyCurrentPoint.setDate(new Date());
            userDailyCurrentPointDao.insert(userDailyCurrentPoint);

        }
        return gainPoint;
    }
}
