package com.norvavel.bwplus.resources.dao.opencms;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.resources.entity.TomPersonalizedConfigEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 
 *
 * 个性化置顶配置表
 */
@Mapper
public interface TomPersonalizedConfigDao extends BaseMapper<TomPersonalizedConfigEntity> {

}
