package com.norvavel.bwplus.resources.dao.sso;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.resources.entity.DevicePointEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 设备积分
 *
 */
@Mapper
public interface DevicePointDao extends BaseMapper<DevicePointEntity> {
	
}
