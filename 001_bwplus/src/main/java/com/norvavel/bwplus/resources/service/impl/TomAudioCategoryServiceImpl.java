/*
 * Registers the bean "tomAudioCategoryService", which gets MyBatis-Plus's generic CRUD over
 * TomAudioCategoryDao and TomAudioCategoryEntity and adds no methods of its own.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.resources.dao.opencms.TomAudioCategoryDao;
import com.norvavel.bwplus.resources.entity.TomAudioCategoryEntity;
import com.norvavel.bwplus.resources.service.TomAudioCategoryService;

import org.springframework.stereotype.Service;

@Service("tomAudioCategoryService")
public class TomAudioCategoryServiceImpl extends ServiceImpl<TomAudioCategoryDao, TomAudioCategoryEntity> implements TomAudioCategoryService {

}
