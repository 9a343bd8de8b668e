/*
 * Wraps TomAudioDao in the ready-made ServiceImpl methods for TomAudioEntity rows;
 * SoundServiceImpl skips this class and uses the DAO itself.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.resources.dao.opencms.TomAudioDao;
import com.norvavel.bwplus.resources.entity.TomAudioEntity;
import com.norvavel.bwplus.resources.service.TomAudioService;

import org.springframework.stereotype.Service;

/**
 * Named bean tomAudioService.
 */
@Service("tomAudioService")
public class TomAudioServiceImpl extends ServiceImpl<TomAudioDao, TomAudioEntity> implements TomAudioService {

}
