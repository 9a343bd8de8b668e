package com.norvavel.bwplus.resources.dao.sso;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.resources.entity.OffinePointLogEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 离线数据处理日志
 *
 */
@Mapper
public interface OffinePointLogDao extends BaseMapper<OffinePointLogEntity> {
	
}
