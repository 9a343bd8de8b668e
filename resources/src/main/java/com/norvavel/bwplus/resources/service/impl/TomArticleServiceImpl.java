/*
 * Serves TomArticleEntity records through the generic ServiceImpl methods, which hand each
 * operation to TomArticleDao; nothing is overridden.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.resources.dao.opencms.TomArticleDao;
import com.norvavel.bwplus.resources.entity.TomArticleEntity;
import com.norvavel.bwplus.resources.service.TomArticleService;

import org.springframework.stereotype.Service;

/**
 * The explicit name tomArticleService lets callers pick this bean by name.
 */
@Service("tomArticleService")
public class TomArticleServiceImpl extends ServiceImpl<TomArticleDao, TomArticleEntity> implements TomArticleService {

}
