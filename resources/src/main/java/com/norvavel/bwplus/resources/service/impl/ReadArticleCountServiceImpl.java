/*
 * Exposes the inherited MyBatis-Plus CRUD operations for ReadArticleCountEntity through
 * ReadArticleCountDao as the readArticleCountService bean, with no methods of its own.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.resources.dao.sso.ReadArticleCountDao;
import com.norvavel.bwplus.resources.entity.ReadArticleCountEntity;
import com.norvavel.bwplus.resources.service.ReadArticleCountService;

import org.springframework.stereotype.Service;

@Service("readArticleCountService")
public class ReadArticleCountServiceImpl extends ServiceImpl<ReadArticleCountDao, ReadArticleCountEntity> implements ReadArticleCountService {

}
