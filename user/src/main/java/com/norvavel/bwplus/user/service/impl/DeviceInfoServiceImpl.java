/*
 * Gives device info records the inherited MyBatis-Plus ServiceImpl methods over DeviceInfoDao,
 * adding nothing.
 */
package com.norvavel.bwplus.user.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.user.dao.DeviceInfoDao;
import com.norvavel.bwplus.user.entity.DeviceInfoEntity;
import com.norvavel.bwplus.user.service.DeviceInfoService;

import org.springframework.stereotype.Service;

/**
 * ClientServiceImpl.deviceInfo upserts through the DAO, not this bean.
 */
@Service("deviceInfoService")
public class DeviceInfoServiceImpl extends ServiceImpl<DeviceInfoDao, DeviceInfoEntity> implements DeviceInfoService {

}
