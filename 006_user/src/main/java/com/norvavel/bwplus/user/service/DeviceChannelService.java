package com.norvavel.bwplus.user.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.user.entity.DeviceChannelEntity;

/**
 * IService CRUD for DeviceChannelEntity, plus saveFdl, which stores an fdl payload as a channel row.
 */
public interface DeviceChannelService extends IService<DeviceChannelEntity> {

    int saveFdl(String fdl, Integer userId, String deviceId);
}
