/*
 * Offers TomRecommendArticleEntity the inherited MyBatis-Plus ServiceImpl CRUD methods, which run
 * through TomRecommendArticleDao; the body adds nothing.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.resources.dao.opencms.TomRecommendArticleDao;
import com.norvavel.bwplus.resources.entity.TomRecommendArticleEntity;
import com.norvavel.bwplus.resources.service.TomRecommendArticleService;

import org.springframework.stereotype.Service;

/**
 * Available for injection by name as tomRecommendArticleService.
 */
@Service("tomRecommendArticleService")
public class TomRecommendArticleServiceImpl extends ServiceImpl<TomRecommendArticleDao, TomRecommendArticleEntity> implements TomRecommendArticleService {

}
