/*
 * Mapper for reading-record rows that adds one custom query to the MyBatis-Plus base operations.
 */
package com.norvavel.bwplus.resources.dao.sso;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.resources.entity.ReadArticleRecordEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 当月阅读记录表
 *
 */
@Mapper
public interface ReadArticleRecordDao extends BaseMapper<ReadArticleRecordEntity> {

    List<ReadArticleRecordEntity> hotReadArticle(String categoryId, Integer num);
}
