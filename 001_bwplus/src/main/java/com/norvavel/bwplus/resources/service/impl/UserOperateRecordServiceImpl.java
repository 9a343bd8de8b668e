/*
 * Registers the bean "userOperateRecordService", which gets MyBatis-Plus's generic CRUD over
 * UserOperateRecordDao and UserOperateRecordEntity and adds no methods of its own.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.resources.dao.sso.UserOperateRecordDao;
import com.norvavel.bwplus.resources.entity.UserOperateRecordEntity;
import com.norvavel.bwplus.resources.service.UserOperateRecordService;

import org.springframework.stereotype.Service;

@Service("userOperateRecordService")
public class UserOperateRecordServiceImpl extends ServiceImpl<UserOperateRecordDao, UserOperateRecordEntity> implements UserOperateRecordService {

}
