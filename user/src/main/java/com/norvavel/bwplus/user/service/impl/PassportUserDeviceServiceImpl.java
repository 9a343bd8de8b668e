/*
 * Provides the stock MyBatis-Plus CRUD service operations for user device rows through
 * PassportUserDeviceDao, with no logic of its own.
 */
package com.norvavel.bwplus.user.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.user.dao.PassportUserDeviceDao;
import com.norvavel.bwplus.user.entity.PassportUserDeviceEntity;
import com.norvavel.bwplus.user.service.PassportUserDeviceService;

import org.springframework.stereotype.Service;

@Service("passportUserDeviceService")
public class PassportUserDeviceServiceImpl extends ServiceImpl<PassportUserDeviceDao, PassportUserDeviceEntity> implements PassportUserDeviceService {

}
