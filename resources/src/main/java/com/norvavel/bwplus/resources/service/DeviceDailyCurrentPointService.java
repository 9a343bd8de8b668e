package com.norvavel.bwplus.resources.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.resources.entity.DeviceDailyCurrentPointEntity;

/**
 * 设备当日积分累计结果
 *
 */
public interface DeviceDailyCurrentPointService extends IService<DeviceDailyCurrentPointEntity> {

}
