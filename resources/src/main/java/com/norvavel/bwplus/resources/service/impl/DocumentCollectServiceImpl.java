/*
 * Implements DocumentCollectService purely by inheritance: MyBatis-Plus ServiceImpl supplies the
 * CRUD methods for DocumentCollectEntity and runs them through DocumentCollectDao.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.resources.dao.sso.DocumentCollectDao;
import com.norvavel.bwplus.resources.entity.DocumentCollectEntity;
import com.norvavel.bwplus.resources.service.DocumentCollectService;

import org.springframework.stereotype.Service;

/**
 * With no overrides, each call behaves exactly as ServiceImpl defines it.
 */
@Service("documentCollectService")
public class DocumentCollectServiceImpl extends ServiceImpl<DocumentCollectDao, DocumentCollectEntity> implements DocumentCollectService {

}
