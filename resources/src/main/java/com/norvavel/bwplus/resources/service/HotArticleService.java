package com.norvavel.bwplus.resources.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.resources.entity.HotArticleEntity;

/**
 * 热门文章表
 * 
 */
public interface HotArticleService extends IService<HotArticleEntity> {

    /**
     * Copies yesterday's read counts into hot_article and returns the number of rows inserted.
     */
    Integer importArticle();
}
