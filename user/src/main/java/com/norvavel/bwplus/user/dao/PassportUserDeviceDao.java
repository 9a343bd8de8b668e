/*
 * Maps PassportUserDeviceEntity through MyBatis-Plus and adds one SQL update that leaves only a
 * device's newest binding active.
 */
package com.norvavel.bwplus.user.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.user.entity.PassportUserDeviceEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Update;

/**
 * Example: if a device has rows bound at t1 and t2, both with status 1, the t1 row drops to 0.
 * Rows tied at the latest bind_time all stay at 1.
 */
@Mapper
public interface PassportUserDeviceDao extends BaseMapper<PassportUserDeviceEntity> {

    /**
     * 将除最新绑定用户之外的与 deviceId 对应的用户（PassportUserDeviceEntity.status）修改为0
     * @param deviceId
     * @return
     */
    @Update("update PASSPORT_USER_DEVICE set status=0 where device_id=#{deviceId} and status=1 and bind_time not in (SELECT MAX(bind_time) FROM PASSPORT_USER_DEVICE WHERE device_id=#{deviceId})")
	int updateStatusUnbindMax(String deviceId);
}
