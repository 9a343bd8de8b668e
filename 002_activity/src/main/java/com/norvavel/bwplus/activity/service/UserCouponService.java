/*
 * MyBatis-Plus service contract for UserCouponEntity, inheriting only IService's generic CRUD.
 */
package com.norvavel.bwplus.activity.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.activity.entity.UserCouponEntity;

public interface UserCouponService extends IService<UserCouponEntity> {

}
