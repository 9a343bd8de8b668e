/*
 * Inherited MyBatis-Plus ServiceImpl methods read and write UserOperateRecordEntity rows through
 * UserOperateRecordDao, which sits in the sso DAO package.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.resources.dao.sso.UserOperateRecordDao;
import com.norvavel.bwplus.resources.entity.UserOperateRecordEntity;
import com.norvavel.bwplus.resources.service.UserOperateRecordService;

import org.springframework.stereotype.Service;

/**
 * Registered as the bean userOperateRecordService.
 */
@Service("userOperateRecordService")
public class UserOperateRecordServiceImpl extends ServiceImpl<UserOperateRecordDao, UserOperateRecordEntity> implements UserOperateRecordService {

}
