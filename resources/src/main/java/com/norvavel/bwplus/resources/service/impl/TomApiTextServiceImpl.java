/*
 * Gives TomApiTextEntity the inherited ServiceImpl operations, such as saving, listing and
 * fetching by id, all running through TomApiTextDao.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.resources.dao.opencms.TomApiTextDao;
import com.norvavel.bwplus.resources.entity.TomApiTextEntity;
import com.norvavel.bwplus.resources.service.TomApiTextService;

import org.springframework.stereotype.Service;

/**
 * The bean name tomApiTextService is set explicitly here.
 */
@Service("tomApiTextService")
public class TomApiTextServiceImpl extends ServiceImpl<TomApiTextDao, TomApiTextEntity> implements TomApiTextService {

}
