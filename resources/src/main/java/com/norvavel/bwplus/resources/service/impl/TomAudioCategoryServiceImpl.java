/*
 * Generic CRUD service over TomAudioCategoryEntity, backed by TomAudioCategoryDao, the same mapper
 * that SoundServiceImpl queries directly when it looks up a category by name.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.resources.dao.opencms.TomAudioCategoryDao;
import com.norvavel.bwplus.resources.entity.TomAudioCategoryEntity;
import com.norvavel.bwplus.resources.service.TomAudioCategoryService;

import org.springframework.stereotype.Service;

/**
 * Bean name tomAudioCategoryService.
 */
@Service("tomAudioCategoryService")
public class TomAudioCategoryServiceImpl extends ServiceImpl<TomAudioCategoryDao, TomAudioCategoryEntity> implements TomAudioCategoryService {

}
