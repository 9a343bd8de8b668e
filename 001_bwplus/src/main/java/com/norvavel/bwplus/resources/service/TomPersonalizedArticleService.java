/*
 * Generic MyBatis-Plus CRUD service for TomPersonalizedArticleEntity rows, with no methods of its
 * own.
 */
package com.norvavel.bwplus.resources.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.resources.entity.TomPersonalizedArticleEntity;

public interface TomPersonalizedArticleService extends IService<TomPersonalizedArticleEntity> {

}
