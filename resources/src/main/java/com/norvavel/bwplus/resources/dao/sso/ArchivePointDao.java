package com.norvavel.bwplus.resources.dao.sso;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.resources.entity.ArchivePointEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 积分记录
 *
 */
@Mapper
public interface ArchivePointDao extends BaseMapper<ArchivePointEntity> {
	
}
