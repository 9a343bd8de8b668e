package com.norvavel.bwplus.resources.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.resources.entity.OffinePointLogEntity;

/**
 * 离线数据处理日志
 *
 */
public interface OffinePointLogService extends IService<OffinePointLogEntity> {

}
