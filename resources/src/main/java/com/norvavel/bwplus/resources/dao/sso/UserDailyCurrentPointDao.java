package com.norvavel.bwplus.resources.dao.sso;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.resources.entity.UserDailyCurrentPointEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 用户当日积分累计结果
 *
 */
@Mapper
public interface UserDailyCurrentPointDao extends BaseMapper<UserDailyCurrentPointEntity> {
	
}
