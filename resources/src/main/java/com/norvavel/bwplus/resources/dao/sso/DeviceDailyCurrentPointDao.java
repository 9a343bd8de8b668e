package com.norvavel.bwplus.resources.dao.sso;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.resources.entity.DeviceDailyCurrentPointEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 设备当日积分累计结果
 *
 */
@Mapper
public interface DeviceDailyCurrentPointDao extends BaseMapper<DeviceDailyCurrentPointEntity> {
	
}
