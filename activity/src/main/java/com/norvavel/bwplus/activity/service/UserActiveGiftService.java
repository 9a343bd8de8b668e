package com.norvavel.bwplus.activity.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.activity.entity.UserActiveGiftEntity;

/**
 * A MyBatis-Plus service interface that inherits generic CRUD for UserActiveGiftEntity and
 * declares nothing more.
 */
public interface UserActiveGiftService extends IService<UserActiveGiftEntity> {

}
