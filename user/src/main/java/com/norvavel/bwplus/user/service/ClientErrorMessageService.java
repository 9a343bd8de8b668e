/*
 * Exposes the MyBatis-Plus IService operations for ClientErrorMessageEntity and declares nothing
 * further.
 */
package com.norvavel.bwplus.user.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.user.entity.ClientErrorMessageEntity;

public interface ClientErrorMessageService extends IService<ClientErrorMessageEntity> {
	
}
