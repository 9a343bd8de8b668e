/*
 * Generic service for TomPrimePeriodicalEntity whose inherited ServiceImpl methods, including
 * batch saves and paged lists, forward to TomPrimePeriodicalDao.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.resources.dao.opencms.TomPrimePeriodicalDao;
import com.norvavel.bwplus.resources.entity.TomPrimePeriodicalEntity;
import com.norvavel.bwplus.resources.service.TomPrimePeriodicalService;

import org.springframework.stereotype.Service;

/**
 * The bean name tomPrimePeriodicalService is fixed here rather than taken from the class name.
 */
@Service("tomPrimePeriodicalService")
public class TomPrimePeriodicalServiceImpl extends ServiceImpl<TomPrimePeriodicalDao, TomPrimePeriodicalEntity> implements TomPrimePeriodicalService {

}
