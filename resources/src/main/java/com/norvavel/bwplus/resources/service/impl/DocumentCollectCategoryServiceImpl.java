/*
 * Supplies DocumentCollectCategoryService with the stock MyBatis-Plus service methods for
 * DocumentCollectCategoryEntity, and each inherited call is handed to DocumentCollectCategoryDao
 * as the base mapper.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.resources.dao.sso.DocumentCollectCategoryDao;
import com.norvavel.bwplus.resources.entity.DocumentCollectCategoryEntity;
import com.norvavel.bwplus.resources.service.DocumentCollectCategoryService;

import org.springframework.stereotype.Service;

/**
 * The bean name is set explicitly so it can be injected by name.
 */
@Service("documentCollectCategoryService")
public class DocumentCollectCategoryServiceImpl extends ServiceImpl<DocumentCollectCategoryDao, DocumentCollectCategoryEntity> implements DocumentCollectCategoryService {

}
