package com.norvavel.bwplus.resources.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.resources.entity.UserDailyCurrentPointEntity;

/**
 * 用户当日积分累计结果
 *
 */
public interface UserDailyCurrentPointService extends IService<UserDailyCurrentPointEntity> {

}
