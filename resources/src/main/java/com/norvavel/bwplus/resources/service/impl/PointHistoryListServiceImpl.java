/*
 * Serves PointHistoryListEntity with the inherited CRUD methods of MyBatis-Plus ServiceImpl, all
 * run through PointHistoryListDao, and the class declares no members of its own.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.resources.dao.sso.PointHistoryListDao;
import com.norvavel.bwplus.resources.entity.PointHistoryListEntity;
import com.norvavel.bwplus.resources.service.PointHistoryListService;

import org.springframework.stereotype.Service;

/**
 * The explicit name lets the bean be injected by name.
 */
@Service("pointHistoryListService")
public class PointHistoryListServiceImpl extends ServiceImpl<PointHistoryListDao, PointHistoryListEntity> implements PointHistoryListService {

}
