/*
 * Exposes archive redeem list rows as a Spring service with an empty body, so every method comes
 * from the MyBatis-Plus ServiceImpl base.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.resources.dao.sso.ArchiveRedeemListDao;
import com.norvavel.bwplus.resources.entity.ArchiveRedeemListEntity;
import com.norvavel.bwplus.resources.service.ArchiveRedeemListService;

import org.springframework.stereotype.Service;

/**
 * Registered under the explicit bean name archiveRedeemListService for injection by name.
 */
@Service("archiveRedeemListService")
public class ArchiveRedeemListServiceImpl extends ServiceImpl<ArchiveRedeemListDao, ArchiveRedeemListEntity> implements ArchiveRedeemListService {

}
