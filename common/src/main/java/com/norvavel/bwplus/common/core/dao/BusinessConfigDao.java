package com.norvavel.bwplus.common.core.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.common.core.entity.BusinessConfigEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * BusinessConfigDao
 *
 */
@Mapper
public interface BusinessConfigDao extends BaseMapper<BusinessConfigEntity> {

}
