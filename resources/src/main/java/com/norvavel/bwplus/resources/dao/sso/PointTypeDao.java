package com.norvavel.bwplus.resources.dao.sso;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.resources.entity.PointTypeEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 积分处理规则
 *
 */
@Mapper
public interface PointTypeDao extends BaseMapper<PointTypeEntity> {
	
}
