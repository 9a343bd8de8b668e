/*
 * Registers the bean "tomAudioService", which gets MyBatis-Plus's generic CRUD over TomAudioDao
 * and TomAudioEntity and adds no methods of its own.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.resources.dao.opencms.TomAudioDao;
import com.norvavel.bwplus.resources.entity.TomAudioEntity;
import com.norvavel.bwplus.resources.service.TomAudioService;

import org.springframework.stereotype.Service;

@Service("tomAudioService")
public class TomAudioServiceImpl extends ServiceImpl<TomAudioDao, TomAudioEntity> implements TomAudioService {

}
