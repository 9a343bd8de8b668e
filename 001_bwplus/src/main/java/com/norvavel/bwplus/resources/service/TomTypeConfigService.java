/*
 * Service contract for TomTypeConfigEntity, adding nothing beyond the inherited IService
 * operations.
 */
package com.norvavel.bwplus.resources.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.resources.entity.TomTypeConfigEntity;

public interface TomTypeConfigService extends IService<TomTypeConfigEntity> {
}
