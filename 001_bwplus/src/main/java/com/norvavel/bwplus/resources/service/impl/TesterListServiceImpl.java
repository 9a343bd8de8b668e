/*
 * Registers the bean "testerListService", which gets MyBatis-Plus's generic CRUD over
 * TesterListDao and TesterListEntity and adds no methods of its own.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.resources.dao.sso.TesterListDao;
import com.norvavel.bwplus.resources.entity.TesterListEntity;
import com.norvavel.bwplus.resources.service.TesterListService;

import org.springframework.stereotype.Service;

@Service("testerListService")
public class TesterListServiceImpl extends ServiceImpl<TesterListDao, TesterListEntity> implements TesterListService {

}
