package com.norvavel.bwplus.resources.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.resources.entity.DocumentCollectEntity;

/**
 * 文章收藏表
 *
 */
public interface DocumentCollectService extends IService<DocumentCollectEntity> {

}
