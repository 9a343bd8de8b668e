/*
 * Exposes only the MyBatis-Plus IService operations for DeviceInfoEntity.
 */
package com.norvavel.bwplus.user.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.user.entity.DeviceInfoEntity;

public interface DeviceInfoService extends IService<DeviceInfoEntity> {
	
}
