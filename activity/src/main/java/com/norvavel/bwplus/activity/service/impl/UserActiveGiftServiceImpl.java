/*
 * Serves UserActiveGiftEntity records purely through inherited MyBatis-Plus CRUD and paging
 * methods, each delegating to the UserActiveGiftDao mapper that the base class injects.
 */
package com.norvavel.bwplus.activity.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.activity.dao.UserActiveGiftDao;
import com.norvavel.bwplus.activity.entity.UserActiveGiftEntity;
import com.norvavel.bwplus.activity.service.UserActiveGiftService;

import org.springframework.stereotype.Service;

/**
 * Any caller resolving the bean by name must use this string; all behaviour, including batch
 * saves, comes from the base class.
 */
@Service("userActiveGiftService")
public class UserActiveGiftServiceImpl extends ServiceImpl<UserActiveGiftDao, UserActiveGiftEntity> implements UserActiveGiftService {



}
