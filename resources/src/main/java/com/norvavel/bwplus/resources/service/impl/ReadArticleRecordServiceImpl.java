/*
 * Exposes the inherited MyBatis-Plus CRUD operations for ReadArticleRecordEntity through
 * ReadArticleRecordDao as the readArticleRecordService bean, with no methods of its own.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.resources.dao.sso.ReadArticleRecordDao;
import com.norvavel.bwplus.resources.entity.ReadArticleRecordEntity;
import com.norvavel.bwplus.resources.service.ReadArticleRecordService;

import org.springframework.stereotype.Service;

@Service("readArticleRecordService")
public class ReadArticleRecordServiceImpl extends ServiceImpl<ReadArticleRecordDao, ReadArticleRecordEntity> implements ReadArticleRecordService {

}
