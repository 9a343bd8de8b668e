package com.norvavel.bwplus.activity.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.activity.entity.BusinessActiveEntity;

/**
 * A MyBatis-Plus service interface that inherits generic CRUD for BusinessActiveEntity and
 * declares nothing more.
 */
public interface BusinessActiveService extends IService<BusinessActiveEntity> {

}
