/*
 * MyBatis-Plus service contract for ActvieTaskUserEntity, inheriting only IService's generic CRUD
 * operations.
 */
package com.norvavel.bwplus.activity.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.activity.entity.ActvieTaskUserEntity;

public interface ActvieTaskUserService extends IService<ActvieTaskUserEntity> {

}
