/*
 * MyBatis-Plus service contract for UserActiveEntity, inheriting only IService's generic CRUD.
 */
package com.norvavel.bwplus.activity.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.activity.entity.UserActiveEntity;

public interface UserActiveService extends IService<UserActiveEntity> {

}
