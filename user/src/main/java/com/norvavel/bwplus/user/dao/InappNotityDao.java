/*
 * Gives MyBatis-Plus CRUD access to InappNotityEntity rows through the inherited BaseMapper, with
 * no custom queries.
 */
package com.norvavel.bwplus.user.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.user.entity.InappNotityEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface InappNotityDao extends BaseMapper<InappNotityEntity> {
	
}
