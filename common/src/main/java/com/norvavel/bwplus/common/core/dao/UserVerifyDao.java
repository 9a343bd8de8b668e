package com.norvavel.bwplus.common.core.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.common.core.entity.UserVerifyEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * UserVerifyDao
 *
 */
@Mapper
public interface UserVerifyDao extends BaseMapper<UserVerifyEntity> {

}
