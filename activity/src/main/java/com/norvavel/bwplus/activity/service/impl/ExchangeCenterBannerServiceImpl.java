/*
 * Exposes MyBatis-Plus generic CRUD over the banner entity as a Spring bean, adding no logic
 * beyond what ServiceImpl gives through its mapper.
 */
package com.norvavel.bwplus.activity.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.activity.dao.ExchangeCenterBannerDao;
import com.norvavel.bwplus.activity.entity.ExchangeCenterBannerEntity;
import com.norvavel.bwplus.activity.service.ExchangeCenterBannerService;

import org.springframework.stereotype.Service;

/**
 * The explicit bean name allows injection by name as well as by interface.
 */
@Service("exchangeCenterBannerService")
public class ExchangeCenterBannerServiceImpl extends ServiceImpl<ExchangeCenterBannerDao, ExchangeCenterBannerEntity> implements ExchangeCenterBannerService {
}
