package com.norvavel.bwplus.resources.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.resources.entity.TomApiTextEntity;

/**
 * API应用的推送内容
 *
 */
public interface TomApiTextService extends IService<TomApiTextEntity> {

}
