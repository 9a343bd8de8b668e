package com.norvavel.bwplus.resources.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.resources.entity.ArchivePointEntity;

/**
 * 积分记录
 *
 */
public interface ArchivePointService extends IService<ArchivePointEntity> {

}
