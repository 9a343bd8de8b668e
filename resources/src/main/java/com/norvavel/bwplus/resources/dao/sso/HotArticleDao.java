package com.norvavel.bwplus.resources.dao.sso;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.resources.entity.HotArticleEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 热门文章表
 * 
 */
@Mapper
public interface HotArticleDao extends BaseMapper<HotArticleEntity> {
	
}
