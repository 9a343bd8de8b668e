/*
 * Mapper for TomTypeConfigEntity with no queries of its own, so only inherited BaseMapper CRUD
 * exists.
 */
package com.norvavel.bwplus.resources.dao.opencms;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.resources.entity.TomTypeConfigEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface TomTypeConfigDao extends BaseMapper<TomTypeConfigEntity> {
	
}
