package com.norvavel.bwplus.resources.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.resources.entity.PointTypeEntity;

/**
 * 积分处理规则
 *
 */
public interface PointTypeService extends IService<PointTypeEntity> {

}
