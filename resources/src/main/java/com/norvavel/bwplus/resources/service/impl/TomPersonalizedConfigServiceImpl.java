/*
 * All behaviour comes from MyBatis-Plus ServiceImpl, which runs inserts, updates, deletes and
 * queries on TomPersonalizedConfigEntity through TomPersonalizedConfigDao.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.resources.dao.opencms.TomPersonalizedConfigDao;
import com.norvavel.bwplus.resources.entity.TomPersonalizedConfigEntity;
import com.norvavel.bwplus.resources.service.TomPersonalizedConfigService;

import org.springframework.stereotype.Service;

/**
 * Spring registers this bean as tomPersonalizedConfigService.
 */
@Service("tomPersonalizedConfigService")
public class TomPersonalizedConfigServiceImpl extends ServiceImpl<TomPersonalizedConfigDao, TomPersonalizedConfigEntity> implements TomPersonalizedConfigService {

}
