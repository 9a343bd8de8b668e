package com.norvavel.bwplus.activity.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.activity.entity.ActiveTaskEntity;

/**
 * A MyBatis-Plus service interface that inherits generic CRUD for ActiveTaskEntity and adds
 * nothing.
 */
public interface ActiveTaskService extends IService<ActiveTaskEntity> {

}
