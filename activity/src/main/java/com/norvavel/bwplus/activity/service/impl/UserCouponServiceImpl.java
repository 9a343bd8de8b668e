/*
 * Handles UserCouponEntity persistence entirely through the MyBatis-Plus generic service, whose
 * inherited methods forward each operation to the injected UserCouponDao mapper.
 */
package com.norvavel.bwplus.activity.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.activity.dao.UserCouponDao;
import com.norvavel.bwplus.activity.entity.UserCouponEntity;
import com.norvavel.bwplus.activity.service.UserCouponService;

import org.springframework.stereotype.Service;

/**
 * Bean name used when wiring UserCouponService by name; the class keeps no state or logic beyond
 * what ServiceImpl supplies.
 */
@Service("userCouponService")
public class UserCouponServiceImpl extends ServiceImpl<UserCouponDao, UserCouponEntity> implements UserCouponService {


}
