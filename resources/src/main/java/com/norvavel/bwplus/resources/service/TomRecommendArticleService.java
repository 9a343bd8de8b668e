package com.norvavel.bwplus.resources.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.resources.entity.TomRecommendArticleEntity;

/**
 * 手动推送文章
 *
 */
public interface TomRecommendArticleService extends IService<TomRecommendArticleEntity> {

}
