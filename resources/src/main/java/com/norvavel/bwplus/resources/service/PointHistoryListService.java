package com.norvavel.bwplus.resources.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.resources.entity.PointHistoryListEntity;

/**
 * 用户积分获取记录
 *
 */
public interface PointHistoryListService extends IService<PointHistoryListEntity> {

}
