/*
 * Spring service for TomTypeArticleEntity whose CRUD behavior comes entirely from MyBatis-Plus
 * ServiceImpl, backed by TomTypeArticleDao.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.resources.dao.opencms.TomTypeArticleDao;
import com.norvavel.bwplus.resources.entity.TomTypeArticleEntity;
import com.norvavel.bwplus.resources.service.TomTypeArticleService;

import org.springframework.stereotype.Service;

/**
 * The explicit bean name lets callers inject or look it up by name.
 */
@Service("tomTypeArticleService")
public class TomTypeArticleServiceImpl extends ServiceImpl<TomTypeArticleDao, TomTypeArticleEntity> implements TomTypeArticleService {

}
