/*
 * Service contract for HotArticleEntity: inherited IService operations plus importArticle, which
 * returns an inserted-row count.
 */
package com.norvavel.bwplus.resources.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.resources.entity.HotArticleEntity;

/**
 * 热门文章表
 * 
 */
public interface HotArticleService extends IService<HotArticleEntity> {

    Integer importArticle();
}
