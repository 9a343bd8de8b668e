package com.norvavel.bwplus.resources.dao.sso;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.resources.entity.ReadArticleCountEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 文章已读数量统计表
 *
 */
@Mapper
public interface ReadArticleCountDao extends BaseMapper<ReadArticleCountEntity> {
	
}
