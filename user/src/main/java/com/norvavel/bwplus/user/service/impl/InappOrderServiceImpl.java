/*
 * Spring service for in-app order records, using only the generic CRUD operations MyBatis-Plus
 * ServiceImpl provides over InappOrderDao, with nothing of its own.
 */
package com.norvavel.bwplus.user.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.user.dao.InappOrderDao;
import com.norvavel.bwplus.user.entity.InappOrderEntity;
import com.norvavel.bwplus.user.service.InappOrderService;

import org.springframework.stereotype.Service;

@Service("inappOrderService")
public class InappOrderServiceImpl extends ServiceImpl<InappOrderDao, InappOrderEntity> implements InappOrderService {

}
