/*
 * Registers the bean "tomApiTextService", which gets MyBatis-Plus's generic CRUD over
 * TomApiTextDao and TomApiTextEntity and adds no methods of its own.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.resources.dao.opencms.TomApiTextDao;
import com.norvavel.bwplus.resources.entity.TomApiTextEntity;
import com.norvavel.bwplus.resources.service.TomApiTextService;

import org.springframework.stereotype.Service;

@Service("tomApiTextService")
public class TomApiTextServiceImpl extends ServiceImpl<TomApiTextDao, TomApiTextEntity> implements TomApiTextService {

}
