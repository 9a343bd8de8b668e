/*
 * Maps BwBwplusUserBindEntity rows with the MyBatis-Plus CRUD methods, plus one lookup by
 * bw_user_id.
 */
package com.norvavel.bwplus.user.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.user.entity.BwBwplusUserBindEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface BwBwplusUserBindDao extends BaseMapper<BwBwplusUserBindEntity> {

    /**
     * MyBatis returns null here when no row has the given bw_user_id.
     */
    @Select("SELECT * FROM BW_BWPLUS_USER_BIND WHERE bw_user_id=#{bwUserId}")
    BwBwplusUserBindEntity selectByBwUserId(String bwUserId);
}
