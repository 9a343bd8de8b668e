/*
 * Gives CmsOfflineStructureEntity the generic CRUD methods of MyBatis-Plus ServiceImpl, each run
 * through CmsOfflineStructureDao; no logic is added here.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.resources.dao.opencms.CmsOfflineStructureDao;
import com.norvavel.bwplus.resources.entity.CmsOfflineStructureEntity;
import com.norvavel.bwplus.resources.service.CmsOfflineStructureService;

import org.springframework.stereotype.Service;

/**
 * The explicit bean name lets callers inject it by name as well as by type.
 */
@Service("cmsOfflineStructureService")
public class CmsOfflineStructureServiceImpl extends ServiceImpl<CmsOfflineStructureDao, CmsOfflineStructureEntity> implements CmsOfflineStructureService {

}
