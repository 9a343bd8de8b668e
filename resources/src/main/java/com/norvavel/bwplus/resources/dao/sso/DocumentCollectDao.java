package com.norvavel.bwplus.resources.dao.sso;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.resources.entity.DocumentCollectEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 文章收藏表
 *
 */
@Mapper
public interface DocumentCollectDao extends BaseMapper<DocumentCollectEntity> {
	
}
