package com.norvavel.bwplus.resources.dao.opencms;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.resources.entity.TomRecommendArticleEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 
 *
 * plus推荐文章
 */
@Mapper
public interface TomRecommendArticleDao extends BaseMapper<TomRecommendArticleEntity> {

}
