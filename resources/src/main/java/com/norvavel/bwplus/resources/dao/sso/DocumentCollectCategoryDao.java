package com.norvavel.bwplus.resources.dao.sso;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.resources.entity.DocumentCollectCategoryEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 文章收藏分类表
 *
 */
@Mapper
public interface DocumentCollectCategoryDao extends BaseMapper<DocumentCollectCategoryEntity> {
	
}
