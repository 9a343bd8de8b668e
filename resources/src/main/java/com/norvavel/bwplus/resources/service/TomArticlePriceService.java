package com.norvavel.bwplus.resources.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.resources.entity.TomArticlePriceEntity;

/**
 * 文章的购买信息
 *
 */
public interface TomArticlePriceService extends IService<TomArticlePriceEntity> {

}
