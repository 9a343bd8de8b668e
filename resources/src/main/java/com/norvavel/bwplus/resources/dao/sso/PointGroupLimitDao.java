package com.norvavel.bwplus.resources.dao.sso;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.resources.entity.PointGroupLimitEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 积分抽奖频率控制
 *
 */
@Mapper
public interface PointGroupLimitDao extends BaseMapper<PointGroupLimitEntity> {
	
}
