package com.norvavel.bwplus.resources.dao.sso;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.resources.entity.CorporateEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 集团网站名称
 *
 */
@Mapper
public interface CorporateDao extends BaseMapper<CorporateEntity> {
	
}
