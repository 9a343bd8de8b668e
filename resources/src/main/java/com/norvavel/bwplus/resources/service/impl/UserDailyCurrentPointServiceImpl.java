/*
 * Gives UserDailyCurrentPointEntity the generic ServiceImpl operations, backed by
 * UserDailyCurrentPointDao from the sso DAO package rather than the opencms one that the Tom
 * services use.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.resources.dao.sso.UserDailyCurrentPointDao;
import com.norvavel.bwplus.resources.entity.UserDailyCurrentPointEntity;
import com.norvavel.bwplus.resources.service.UserDailyCurrentPointService;

import org.springframework.stereotype.Service;

/**
 * Bean name userDailyCurrentPointService.
 */
@Service("userDailyCurrentPointService")
public class UserDailyCurrentPointServiceImpl extends ServiceImpl<UserDailyCurrentPointDao, UserDailyCurrentPointEntity> implements UserDailyCurrentPointService {

}
