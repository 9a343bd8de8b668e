package com.norvavel.bwplus.resources.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.resources.entity.PointGroupLimitEntity;

/**
 * 积分抽奖频率控制
 *
 */
public interface PointGroupLimitService extends IService<PointGroupLimitEntity> {

}
