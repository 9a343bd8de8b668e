/*
 * Stores short-lived key/value verification records, such as login tokens, as database rows and
 * reads them back by their k column, with Redis hash fields tried first for user and device ids.
 * The database-backed getters all go through getUserVerifyByK, which treats a row whose endTime
 * has passed as absent, so they return null for expired or missing keys. Each set overload inserts
 * a new row stamped with create and update times and, depending on the overload, a user id, device
 * id, type and endTime. Rows are removed by k, by user and type, or by device and type, and expire
 * rewrites endTime to end a row early or extend it.
 */
package com.norvavel.bwplus.common.core.utils;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.norvavel.bwplus.common.core.dao.UserVerifyDao;
import com.norvavel.bwplus.common.core.entity.UserVerifyEntity;
import com.norvavel.bwplus.common.util.DateUtil;
import com.norvavel.bwplus.common.util.redis.RedisUtil;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.TemporalUnit;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Both collaborators are field-injected, so an instance made with new instead of taken from the
 * Spring container has null dao and Redis fields and fails on first use.
 */
@Component
public class UserVerifyUtil {

    @Autowired
    private UserVerifyDao userVerifyDao;
    @Autowired
    private RedisUtil redisUtil;

    //通过token的key获得该用户的userId
    public String getUserIdByRedisKOrK(String key) {
        if (StringUtils.isBlank(key)) {
            return null;
        }
        String userID;
        try {
            // The key is read as a Redis hash whose userid_login field holds the id; any Redis
            // failure is swallowed and treated like a missing field, so the database is tried
            // next.
            Object o = redisUtil.hget(key, "userid_login");
            userID = o == null ? null : o.toString();
        } catch (Exception e) {
            userID = null;
        }
        if (userID == null) {
            // Database fallback: the stored Integer id is turned into text, e.g. 42 becomes "42";
            // an expired or missing row leaves the result null.
            Integer uid = getUserIdByK(key);
            if (uid != null) {
                userID = String.valueOf(uid);
            }
        }
        return userID;
    }

    //通过k值获得该用户的设备id
    public String getDeviceIdByRedisKOrK(String key) {
        if (StringUtils.isBlank(key)) {
            return null;
        }
        String deviceID;
        try {
            // Same Redis-then-database order as getUserIdByRedisKOrK, using the deviceid_login
            // field and getDeviceIdByK.
            Object o = redisUtil.hget(key, "deviceid_login");
            deviceID = o == null ? null : o.toString();
        } catch (Exception e) {
            deviceID = null;
        }
        if (deviceID == null) {
            deviceID = getDeviceIdByK(key);
        }
        return deviceID;
    }

    //获取对象根据k
    public UserVerifyEntity getUserVerifyByK(String key) {
        if (StringUtils.isBlank(key)) {
            return null;
        }
        // selectOne expects at most one matching row, and set always inserts rather than replaces,
        // so callers keep k unique or delete the old row first.
        UserVerifyEntity userVerifyEntity = userVerifyDao.selectOne(Wrappers.lambdaQuery(UserVerifyEntity.class).eq(UserVerifyEntity::getK, key));
        // A row stored without an end time does not expire.
        if (userVerifyEntity == null || (userVerifyEntity.getEndTime() != null && userVerifyEntity.getEndTime().before(new Date()))) {
            return null;
        }
        return userVerifyEntity;
    }

    //获得value根据key
    public String getVByK(String key) {
        // Returns the stored value only while the row is unexpired; the same expiry check guards
        // getDeviceIdByK and getUserIdByK.
        UserVerifyEntity userVerify = getUserVerifyByK(key);
        return userVerify == null ? null : userVerify.getV();
    }


    //通过k值获得该用户的设备id
    public String getDeviceIdByK(String key) {
        UserVerifyEntity userVerify = getUserVerifyByK(key);
        return userVerify == null ? null : userVerify.getDeviceId();
    }


    //通过k值获得该用户的userId
    public Integer getUserIdByK(String key) {
        UserVerifyEntity userVerify = getUserVerifyByK(key);
        return userVerify == null ? null : userVerify.getUserId();
    }


    //设置k、v值
    public boolean set(String key, String value) {
        // Inserts a row with no endTime, user, device or type; insert returns the affected row
        // count, so true means the row was written.
        UserVerifyEntity userVerify = new UserVerifyEntity();
        userVerify.setK(key);
        userVerify.setV(value);
        userVerify.setCreateTime(new Date());
        // Update time is copied from create time so both hold the identical instant.
        userVerify.setUpdateTime(userVerify.getCreateTime());
        return userVerifyDao.insert(userVerify) > 0;
    }

    //设置k、v值
    public boolean set(Integer userId, String key, String value) {
        UserVerifyEntity userVerify = new UserVerifyEntity();
        userVerify.setUserId(userId);
        userVerify.setK(key);
        userVerify.setV(value);
        userVerify.setCreateTime(new Date());
        userVerify.setUpdateTime(userVerify.getCreateTime());
        return userVerifyDao.insert(userVerify) > 0;
    }


    //设置k、v值 设置有效期
    public boolean set(Integer userId, String key, String value, LocalDate date) {
        // The expiry is midnight at the start of the given date in the server's default zone, so a
        // row given today's date is already expired when read later today, while tomorrow's date
        // keeps it valid through the rest of today.
        UserVerifyEntity userVerify = new UserVerifyEntity();
        userVerify.setUserId(userId);
        userVerify.setK(key);
        userVerify.setV(value);
        userVerify.setCreateTime(new Date());
        userVerify.setUpdateTime(userVerify.getCreateTime());
        //失效时间
        userVerify.setEndTime(Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant()));
        return userVerifyDao.insert(userVerify) > 0;
    }

    //设置k、v值 有效期 分类
    public boolean set(Integer userId, String deviceId, String key, String value, String type, int time) {//time以秒为单位
        // time is in seconds and is added with Calendar to the current moment, e.g. 300 gives an
        // endTime five minutes after the call; a negative value yields a row that is already
        // expired.
        UserVerifyEntity userVerify = new UserVerifyEntity();
        userVerify.setUserId(userId);
        userVerify.setK(key);
        userVerify.setV(value);
        LocalDateTime now = LocalDateTime.now();
        userVerify.setCreateTime(DateUtil.localDateTimeToDate(now));
        userVerify.setUpdateTime(userVerify.getCreateTime());
        userVerify.setType(type);
        userVerify.setDeviceId(deviceId);

        /*
            向Date中添加时间
         */
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.SECOND, time);
        userVerify.setEndTime(c.getTime());
        return userVerifyDao.insert(userVerify) > 0;
    }

    //设置k、v值 有效期 分类
    public boolean set(Integer userId, String key, String value, long amountToAdd, TemporalUnit unit, String type) {
        // endTime is now plus amountToAdd in unit, e.g. 2 with ChronoUnit.HOURS; a unit
        // LocalDateTime does not support makes plus throw. This overload records no device id.
        UserVerifyEntity userVerify = new UserVerifyEntity();
        userVerify.setUserId(userId);
        userVerify.setK(key);
        userVerify.setV(value);
        LocalDateTime now = LocalDateTime.now();
        userVerify.setCreateTime(DateUtil.localDateTimeToDate(now));
        userVerify.setUpdateTime(userVerify.getCreateTime());
        userVerify.setType(type);
        userVerify.setEndTime(DateUtil.localDateTimeToDate(now.plus(amountToAdd, unit)));
        return userVerifyDao.insert(userVerify) > 0;
    }


    //设置k、v值 有效期 分类
    public boolean set(Integer userId, String deviceId, String key, String value, long amountToAdd, TemporalUnit unit, String type) {
        // Same as the previous overload but also records deviceId, so getDeviceIdByK and
        // delByDeviceIdAndType can find the row; setOnlyType calls this one after deleting the
        // user's rows of the same type.
        UserVerifyEntity userVerify = new UserVerifyEntity();
        userVerify.setUserId(userId);
        userVerify.setK(key);
        userVerify.setV(value);
        LocalDateTime now = LocalDateTime.now();
        userVerify.setCreateTime(DateUtil.localDateTimeToDate(now));
        userVerify.setUpdateTime(userVerify.getCreateTime());
        userVerify.setType(type);
        userVerify.setDeviceId(deviceId);
        userVerify.setEndTime(DateUtil.localDateTimeToDate(now.plus(amountToAdd, unit)));
        return userVerifyDao.insert(userVerify) > 0;
    }

    //设置k、v值 分类
    public boolean set(Integer userId, String deviceId, String key, String value, String type) {
        // Typed, device-bound row without endTime, so it stays valid until deleted.
        UserVerifyEntity userVerify = new UserVerifyEntity();
        userVerify.setUserId(userId);
        userVerify.setK(key);
        userVerify.setV(value);
        LocalDateTime now = LocalDateTime.now();
        userVerify.setCreateTime(DateUtil.localDateTimeToDate(now));
        userVerify.setUpdateTime(userVerify.getCreateTime());
        userVerify.setType(type);
        userVerify.setDeviceId(deviceId);
        return userVerifyDao.insert(userVerify) > 0;
    }

    //删除该种类型的，新增。有效期+分类
    public boolean setOnlyType(Integer userId, String deviceId, String key, String value, long amountToAdd, TemporalUnit unit, String type) {
        //删除该种类型的
        delByUserIdAndType(userId, type);
        //新增
        return set(userId, deviceId, key, value, amountToAdd, unit, type);
    }


    //根据k值删除
    public boolean del(String key) {
        // Blank keys are rejected without a query; otherwise every row with this k is removed, and
        // true means at least one existed.
        if (StringUtils.isBlank(key)) {
            return false;
        }
        return userVerifyDao.delete(Wrappers.lambdaQuery(UserVerifyEntity.class).eq(UserVerifyEntity::getK, key)) > 0;
    }

    //根据userid和类型删除
    public boolean delByUserIdAndType(Integer userId, String type) {
        // Both filters are required, so a null user or blank type deletes nothing instead of
        // widening the delete to every row of one type or one user.
        if (userId == null || StringUtils.isBlank(type)) {
            return false;
        }
        return userVerifyDao.delete(
                Wrappers.lambdaQuery(UserVerifyEntity.class)
                        .eq(UserVerifyEntity::getUserId, userId)
                        .eq(UserVerifyEntity::getType, type)
        ) > 0;
    }

    //根据设备id和类型删除
    public boolean delByDeviceIdAndType(String deviceId, String type) {
        // Same guard as delByUserIdAndType, keyed by device; rows of that type on the same user's
        // other devices survive.
        if (StringUtils.isBlank(deviceId) || StringUtils.isBlank(type)) {
            return false;
        }
        return userVerifyDao.delete(Wrappers.lambdaQuery(UserVerifyEntity.class).eq(UserVerifyEntity::getDeviceId, deviceId).eq(UserVerifyEntity::getType, type)) > 0;
    }

    //过期
    public boolean expire(String key, Date endTime) {
        UserVerifyEntity userVerifyEntity = new UserVerifyEntity();
        userVerifyEntity.setK(key);
        userVerifyEntity.setEndTime(endTime);
        // The wrapper's set clause writes endTime on every row matching k; a past date makes
        // getUserVerifyByK treat them as expired at once, and a later date extends them.
        int update = userVerifyDao.update(
                userVerifyEntity,
                Wrappers.lambdaUpdate(UserVerifyEntity.class)
                        .set(UserVerifyEntity::getEndTime, endTime)
                        .eq(UserVerifyEntity::getK, key)
        );
        // True when at least one row matched; an unknown key gives false.
        return update > 0;
    }

}
