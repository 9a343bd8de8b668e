package com.norvavel.bwplus.activity.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.activity.entity.UserCouponEntity;

/**
 * A MyBatis-Plus service interface that inherits generic CRUD for UserCouponEntity and adds
 * nothing.
 */
public interface UserCouponService extends IService<UserCouponEntity> {

}
