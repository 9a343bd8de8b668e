/*
 * Exposes only the MyBatis-Plus IService operations for PassportUserDeviceEntity and declares
 * nothing further.
 */
package com.norvavel.bwplus.user.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.user.entity.PassportUserDeviceEntity;

public interface PassportUserDeviceService extends IService<PassportUserDeviceEntity> {
	
}
