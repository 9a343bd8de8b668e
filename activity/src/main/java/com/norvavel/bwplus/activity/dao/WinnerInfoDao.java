/*
 * MyBatis-Plus mapper for WinnerInfoEntity, using only the CRUD methods inherited from BaseMapper.
 */
package com.norvavel.bwplus.activity.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.activity.entity.WinnerInfoEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface WinnerInfoDao extends BaseMapper<WinnerInfoEntity> {

}
