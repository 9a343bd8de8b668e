/*
 * MyBatis-Plus mapper for TomTypeConfigEntity; every CRUD method comes from BaseMapper, with no
 * custom queries.
 */
package com.norvavel.bwplus.resources.dao.opencms;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.resources.entity.TomTypeConfigEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface TomTypeConfigDao extends BaseMapper<TomTypeConfigEntity> {
	
}
