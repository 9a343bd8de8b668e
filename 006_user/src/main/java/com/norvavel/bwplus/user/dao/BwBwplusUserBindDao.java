package com.norvavel.bwplus.user.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.user.entity.BwBwplusUserBindEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface BwBwplusUserBindDao extends BaseMapper<BwBwplusUserBindEntity> {

    /**
     * This returns a single entity, so MyBatis throws if more than one row matches.
     */
    BwBwplusUserBindEntity selectByBwUserId(String bwUserId);
}
