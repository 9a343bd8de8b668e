/*
 * Adds no methods; all behaviour for CorporateEntity comes from MyBatis-Plus ServiceImpl, which
 * runs saves, lookups, updates and removes through CorporateDao.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.resources.dao.sso.CorporateDao;
import com.norvavel.bwplus.resources.entity.CorporateEntity;
import com.norvavel.bwplus.resources.service.CorporateService;

import org.springframework.stereotype.Service;

/**
 * Naming the bean lets it be injected by name as well as by type.
 */
@Service("corporateService")
public class CorporateServiceImpl extends ServiceImpl<CorporateDao, CorporateEntity> implements CorporateService {

}
