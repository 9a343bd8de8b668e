/*
 * Spring service for TomTypeConfigEntity, inheriting all its CRUD operations from ServiceImpl
 * through TomTypeConfigDao.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.resources.dao.opencms.TomTypeConfigDao;
import com.norvavel.bwplus.resources.entity.TomTypeConfigEntity;
import com.norvavel.bwplus.resources.service.TomTypeConfigService;

import org.springframework.stereotype.Service;

/**
 * The explicit bean name lets callers look this service up by name.
 */
@Service("tomTypeConfigService")
public class TomTypeConfigServiceImpl extends ServiceImpl<TomTypeConfigDao, TomTypeConfigEntity> implements TomTypeConfigService {

}
