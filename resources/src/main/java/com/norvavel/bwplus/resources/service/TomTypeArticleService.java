/*
 * Service contract for TomTypeArticleEntity that adds nothing beyond the generic IService CRUD
 * operations.
 */
package com.norvavel.bwplus.resources.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.resources.entity.TomTypeArticleEntity;

public interface TomTypeArticleService extends IService<TomTypeArticleEntity> {
}
