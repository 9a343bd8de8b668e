/*
 * Exposes the MyBatis-Plus IService operations for BwpPassportUserInfoEntity and declares nothing
 * further.
 */
package com.norvavel.bwplus.user.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.user.entity.BwpPassportUserInfoEntity;

public interface BwpPassportUserInfoService extends IService<BwpPassportUserInfoEntity> {
	
}
