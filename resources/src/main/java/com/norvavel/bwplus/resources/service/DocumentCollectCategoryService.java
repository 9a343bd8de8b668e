package com.norvavel.bwplus.resources.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.resources.entity.DocumentCollectCategoryEntity;

/**
 * 文章收藏分类表
 *
 */
public interface DocumentCollectCategoryService extends IService<DocumentCollectCategoryEntity> {

}
