/*
 * MyBatis-Plus service for DeviceChannelEntity that adds saveFdl over a device id, an offline user
 * id and an fbclid.
 */
package com.norvavel.bwplus.user.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.user.entity.DeviceChannelEntity;

public interface DeviceChannelService extends IService<DeviceChannelEntity> {

    int saveFdl(String deviceId, Integer offlineUserId, String fbclid);
}
