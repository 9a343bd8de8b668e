package com.norvavel.bwplus.resources.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.resources.entity.ReadArticleRecordEntity;

/**
 * 当月阅读记录表
 *
 */
public interface ReadArticleRecordService extends IService<ReadArticleRecordEntity> {

}
