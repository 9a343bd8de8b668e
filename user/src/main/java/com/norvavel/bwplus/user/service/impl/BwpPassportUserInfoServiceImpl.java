/*
 * Gives passport user info records the generic MyBatis-Plus create, read, update and delete
 * methods it inherits from ServiceImpl over BwpPassportUserInfoDao, and adds no logic.
 */
package com.norvavel.bwplus.user.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.user.dao.BwpPassportUserInfoDao;
import com.norvavel.bwplus.user.entity.BwpPassportUserInfoEntity;
import com.norvavel.bwplus.user.service.BwpPassportUserInfoService;

import org.springframework.stereotype.Service;

/**
 * Registered under an explicit bean name.
 */
@Service("bwpPassportUserInfoService")
public class BwpPassportUserInfoServiceImpl extends ServiceImpl<BwpPassportUserInfoDao, BwpPassportUserInfoEntity> implements BwpPassportUserInfoService {


}
