package com.norvavel.bwplus.resources.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.resources.entity.TomArticleEntity;

/**
 * 文章基本信息
 *
 */
public interface TomArticleService extends IService<TomArticleEntity> {

}
