/*
 * Service contract for TomTypeArticleEntity that adds nothing beyond the inherited IService
 * operations.
 */
package com.norvavel.bwplus.resources.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.resources.entity.TomTypeArticleEntity;

public interface TomTypeArticleService extends IService<TomTypeArticleEntity> {
}
