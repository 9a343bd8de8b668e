/*
 * Exposes archive point rows as a Spring service. All of its create, read, update, delete and
 * batch methods are inherited from the MyBatis-Plus ServiceImpl base over ArchivePointDao.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.resources.dao.sso.ArchivePointDao;
import com.norvavel.bwplus.resources.entity.ArchivePointEntity;
import com.norvavel.bwplus.resources.service.ArchivePointService;

import org.springframework.stereotype.Service;

@Service("archivePointService")
public class ArchivePointServiceImpl extends ServiceImpl<ArchivePointDao, ArchivePointEntity> implements ArchivePointService {
}
