/*
 * Exposes only the MyBatis-Plus IService operations for UserPrivacyRecordEntity and declares
 * nothing further.
 */
package com.norvavel.bwplus.user.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.user.entity.UserPrivacyRecordEntity;

public interface UserPrivacyRecordService extends IService<UserPrivacyRecordEntity> {
	
}
