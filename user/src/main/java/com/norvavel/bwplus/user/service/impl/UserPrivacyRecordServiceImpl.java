/*
 * Provides the stock MyBatis-Plus CRUD service operations for user privacy records through
 * UserPrivacyRecordDao, with no logic of its own.
 */
package com.norvavel.bwplus.user.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.user.dao.UserPrivacyRecordDao;
import com.norvavel.bwplus.user.entity.UserPrivacyRecordEntity;
import com.norvavel.bwplus.user.service.UserPrivacyRecordService;

import org.springframework.stereotype.Service;

@Service("userPrivacyRecordService")
public class UserPrivacyRecordServiceImpl extends ServiceImpl<UserPrivacyRecordDao, UserPrivacyRecordEntity> implements UserPrivacyRecordService {

}
