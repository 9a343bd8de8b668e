package com.norvavel.bwplus.activity.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.activity.entity.ExchangeCenterBannerEntity;

/**
 * A MyBatis-Plus service interface that inherits generic CRUD for ExchangeCenterBannerEntity and
 * declares nothing more.
 */
public interface ExchangeCenterBannerService extends IService<ExchangeCenterBannerEntity> {

}
