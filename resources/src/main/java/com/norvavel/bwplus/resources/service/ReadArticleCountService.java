package com.norvavel.bwplus.resources.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.resources.entity.ReadArticleCountEntity;

/**
 * 文章已读数量统计表
 *
 */
public interface ReadArticleCountService extends IService<ReadArticleCountEntity> {

}
