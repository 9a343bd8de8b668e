/*
 * Extends MyBatis-Plus IService for DeviceChannelEntity with saveFdl, which takes an fdl, a user
 * id and a device id.
 */
package com.norvavel.bwplus.user.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.user.entity.DeviceChannelEntity;

public interface DeviceChannelService extends IService<DeviceChannelEntity> {

    int saveFdl(String fdl, Integer userId, String deviceId);
}
