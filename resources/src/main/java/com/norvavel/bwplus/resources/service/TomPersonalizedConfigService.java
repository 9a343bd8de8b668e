package com.norvavel.bwplus.resources.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.resources.entity.TomPersonalizedConfigEntity;

/**
 * tom档案分类个人订阅配置
 *
 */
public interface TomPersonalizedConfigService extends IService<TomPersonalizedConfigEntity> {

}
