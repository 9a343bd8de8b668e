/*
 * Spring service for in-app order log records, using only the generic CRUD operations MyBatis-Plus
 * ServiceImpl provides over InappOrderLogDao, with nothing of its own.
 */
package com.norvavel.bwplus.user.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.user.dao.InappOrderLogDao;
import com.norvavel.bwplus.user.entity.InappOrderLogEntity;
import com.norvavel.bwplus.user.service.InappOrderLogService;

import org.springframework.stereotype.Service;

@Service("inappOrderLogService")
public class InappOrderLogServiceImpl extends ServiceImpl<InappOrderLogDao, InappOrderLogEntity> implements InappOrderLogService {

}
