/*
 * Wraps OffinePointLogDao in MyBatis-Plus ServiceImpl so OffinePointLogEntity rows can be saved,
 * read, updated and removed through the inherited generic methods.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.resources.dao.sso.OffinePointLogDao;
import com.norvavel.bwplus.resources.entity.OffinePointLogEntity;
import com.norvavel.bwplus.resources.service.OffinePointLogService;

import org.springframework.stereotype.Service;

/**
 * The bean name is given explicitly so it can be injected by name.
 */
@Service("offinePointLogService")
public class OffinePointLogServiceImpl extends ServiceImpl<OffinePointLogDao, OffinePointLogEntity> implements OffinePointLogService {

}
