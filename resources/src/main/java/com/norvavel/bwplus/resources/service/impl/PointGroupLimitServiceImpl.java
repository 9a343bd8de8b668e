/*
 * Gives PointGroupLimitEntity the generic MyBatis-Plus service layer, where the inherited
 * ServiceImpl methods do the work through PointGroupLimitDao and nothing is overridden.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.resources.dao.sso.PointGroupLimitDao;
import com.norvavel.bwplus.resources.entity.PointGroupLimitEntity;
import com.norvavel.bwplus.resources.service.PointGroupLimitService;

import org.springframework.stereotype.Service;

/**
 * The explicit bean name allows injection by name.
 */
@Service("pointGroupLimitService")
public class PointGroupLimitServiceImpl extends ServiceImpl<PointGroupLimitDao, PointGroupLimitEntity> implements PointGroupLimitService {

}
