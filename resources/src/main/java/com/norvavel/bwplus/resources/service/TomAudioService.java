package com.norvavel.bwplus.resources.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.resources.entity.TomAudioEntity;

/**
 * tom音頻基本資料
 *
 */
public interface TomAudioService extends IService<TomAudioEntity> {

}
