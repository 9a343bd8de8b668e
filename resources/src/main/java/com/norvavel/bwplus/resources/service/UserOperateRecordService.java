package com.norvavel.bwplus.resources.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.resources.entity.UserOperateRecordEntity;

/**
 * 用户操作记录
 *
 */
public interface UserOperateRecordService extends IService<UserOperateRecordEntity> {

}
