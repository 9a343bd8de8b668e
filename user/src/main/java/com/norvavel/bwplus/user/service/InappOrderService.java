/*
 * Exposes the generic MyBatis-Plus service operations for InappOrderEntity and adds no methods.
 */
package com.norvavel.bwplus.user.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.user.entity.InappOrderEntity;

public interface InappOrderService extends IService<InappOrderEntity> {
	
}
