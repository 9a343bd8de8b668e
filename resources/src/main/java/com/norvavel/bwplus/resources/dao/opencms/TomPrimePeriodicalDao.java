package com.norvavel.bwplus.resources.dao.opencms;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.resources.entity.TomPrimePeriodicalEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 
 *
 * 期号表
 */
@Mapper
public interface TomPrimePeriodicalDao extends BaseMapper<TomPrimePeriodicalEntity> {

}
