/*
 * Gives client error message records the inherited MyBatis-Plus ServiceImpl methods over
 * ClientErrorMessageDao, with no code of its own.
 */
package com.norvavel.bwplus.user.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.user.dao.ClientErrorMessageDao;
import com.norvavel.bwplus.user.entity.ClientErrorMessageEntity;
import com.norvavel.bwplus.user.service.ClientErrorMessageService;

import org.springframework.stereotype.Service;

/**
 * ClientServiceImpl.upErrorMessage inserts error reports through the DAO directly, not through
 * this bean.
 */
@Service("clientErrorMessageService")
public class ClientErrorMessageServiceImpl extends ServiceImpl<ClientErrorMessageDao, ClientErrorMessageEntity> implements ClientErrorMessageService {
    
}
