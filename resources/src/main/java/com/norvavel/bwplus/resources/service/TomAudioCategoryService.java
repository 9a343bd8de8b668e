package com.norvavel.bwplus.resources.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.resources.entity.TomAudioCategoryEntity;

/**
 * tom音頻分類表
 *
 */
public interface TomAudioCategoryService extends IService<TomAudioCategoryEntity> {

}
