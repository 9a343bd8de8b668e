/*
 * MyBatis-Plus mapper exposing only the inherited CRUD methods for TomAudioCategoryEntity, with no
 * custom SQL.
 */
package com.norvavel.bwplus.resources.dao.opencms;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.resources.entity.TomAudioCategoryEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface TomAudioCategoryDao extends BaseMapper<TomAudioCategoryEntity> {
}
