/*
 * Registers the bean "tomPersonalizedConfigService", which gets MyBatis-Plus's generic CRUD over
 * TomPersonalizedConfigDao and TomPersonalizedConfigEntity and adds no methods of its own.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.resources.dao.opencms.TomPersonalizedConfigDao;
import com.norvavel.bwplus.resources.entity.TomPersonalizedConfigEntity;
import com.norvavel.bwplus.resources.service.TomPersonalizedConfigService;

import org.springframework.stereotype.Service;

@Service("tomPersonalizedConfigService")
public class TomPersonalizedConfigServiceImpl extends ServiceImpl<TomPersonalizedConfigDao, TomPersonalizedConfigEntity> implements TomPersonalizedConfigService {

}
