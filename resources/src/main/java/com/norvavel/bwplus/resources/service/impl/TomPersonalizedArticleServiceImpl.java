/*
 * Provides the standard MyBatis-Plus ServiceImpl operations for TomPersonalizedArticleEntity, each
 * run through TomPersonalizedArticleDao, and declares no logic of its own.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.resources.dao.opencms.TomPersonalizedArticleDao;
import com.norvavel.bwplus.resources.entity.TomPersonalizedArticleEntity;
import com.norvavel.bwplus.resources.service.TomPersonalizedArticleService;

import org.springframework.stereotype.Service;

/**
 * Declared with the explicit bean name tomPersonalizedArticleService, which is what injection by
 * name uses.
 */
@Service("tomPersonalizedArticleService")
public class TomPersonalizedArticleServiceImpl extends ServiceImpl<TomPersonalizedArticleDao, TomPersonalizedArticleEntity> implements TomPersonalizedArticleService {

}
