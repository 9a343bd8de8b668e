/*
 * Binds DeviceDailyCurrentPointDao and DeviceDailyCurrentPointEntity to MyBatis-Plus ServiceImpl,
 * so inherited calls such as save, getById and list read and write through that DAO.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.resources.dao.sso.DeviceDailyCurrentPointDao;
import com.norvavel.bwplus.resources.entity.DeviceDailyCurrentPointEntity;
import com.norvavel.bwplus.resources.service.DeviceDailyCurrentPointService;

import org.springframework.stereotype.Service;

/**
 * The body is empty, so changing behaviour means overriding inherited methods here.
 */
@Service("deviceDailyCurrentPointService")
public class DeviceDailyCurrentPointServiceImpl extends ServiceImpl<DeviceDailyCurrentPointDao, DeviceDailyCurrentPointEntity> implements DeviceDailyCurrentPointService {

}
