/*
 * Inherits every query and write method from MyBatis-Plus ServiceImpl for TomArticlePriceEntity,
 * with TomArticlePriceDao as the mapper behind them; the class body is empty.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.resources.dao.opencms.TomArticlePriceDao;
import com.norvavel.bwplus.resources.entity.TomArticlePriceEntity;
import com.norvavel.bwplus.resources.service.TomArticlePriceService;

import org.springframework.stereotype.Service;

/**
 * Injectable by the name tomArticlePriceService.
 */
@Service("tomArticlePriceService")
public class TomArticlePriceServiceImpl extends ServiceImpl<TomArticlePriceDao, TomArticlePriceEntity> implements TomArticlePriceService {

}
