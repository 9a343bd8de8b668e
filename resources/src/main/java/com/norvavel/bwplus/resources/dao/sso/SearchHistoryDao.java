/*
 * MyBatis mapper for search-history entities that adds one query to BaseMapper's generic CRUD.
 */
package com.norvavel.bwplus.resources.dao.sso;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.resources.entity.SearchHistoryEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 搜索记录
 *
 */
@Mapper
public interface SearchHistoryDao extends BaseMapper<SearchHistoryEntity> {

    /**
     * Returns plain strings rather than entities, and takes no filter.
     */
    List<String> selectHot();
}
