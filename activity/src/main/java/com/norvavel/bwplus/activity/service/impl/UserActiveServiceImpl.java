/*
 * Gives callers of UserActiveService the MyBatis-Plus generic CRUD operations on UserActiveEntity,
 * executed through the UserActiveDao mapper held by the base class.
 */
package com.norvavel.bwplus.activity.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.activity.dao.UserActiveDao;
import com.norvavel.bwplus.activity.entity.UserActiveEntity;
import com.norvavel.bwplus.activity.service.UserActiveService;

import org.springframework.stereotype.Service;

/**
 * Bean name used for lookup and qualified injection; no overrides exist, so every service call
 * reaches the inherited implementation unchanged.
 */
@Service("userActiveService")
public class UserActiveServiceImpl extends ServiceImpl<UserActiveDao, UserActiveEntity> implements UserActiveService {


}
