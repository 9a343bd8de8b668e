/*
 * MyBatis-Plus mapper giving generic BaseMapper CRUD over ActiveGiftEntity rows, with no custom
 * queries.
 */
package com.norvavel.bwplus.activity.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.activity.entity.ActiveGiftEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ActiveGiftDao extends BaseMapper<ActiveGiftEntity> {

}
