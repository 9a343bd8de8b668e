/*
 * Spring service for in-app notity records, using only the generic CRUD operations MyBatis-Plus
 * ServiceImpl provides over InappNotityDao, with nothing of its own.
 */
package com.norvavel.bwplus.user.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.user.dao.InappNotityDao;
import com.norvavel.bwplus.user.entity.InappNotityEntity;
import com.norvavel.bwplus.user.service.InappNotityService;

import org.springframework.stereotype.Service;

@Service("inappNotityService")
public class InappNotityServiceImpl extends ServiceImpl<InappNotityDao, InappNotityEntity> implements InappNotityService {

}
