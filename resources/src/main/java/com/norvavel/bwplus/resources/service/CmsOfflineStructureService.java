package com.norvavel.bwplus.resources.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.resources.entity.CmsOfflineStructureEntity;

/**
 * 集团组织架构
 *
 */
public interface CmsOfflineStructureService extends IService<CmsOfflineStructureEntity> {

}
