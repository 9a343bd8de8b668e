package com.norvavel.bwplus.activity.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.activity.entity.ActvieTaskUserEntity;

/**
 * A MyBatis-Plus service interface that inherits generic CRUD for ActvieTaskUserEntity and
 * declares nothing more.
 */
public interface ActvieTaskUserService extends IService<ActvieTaskUserEntity> {

}
