/*
 * MyBatis-Plus service for personalized-article entities that adds nothing to IService's inherited
 * CRUD.
 */
package com.norvavel.bwplus.resources.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.resources.entity.TomPersonalizedArticleEntity;

public interface TomPersonalizedArticleService extends IService<TomPersonalizedArticleEntity> {

}
