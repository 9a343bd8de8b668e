/*
 * Gives UserPrivacyRecordEntity the generic MyBatis-Plus CRUD methods and adds no custom queries
 * of its own.
 */
package com.norvavel.bwplus.user.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.user.entity.UserPrivacyRecordEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface UserPrivacyRecordDao extends BaseMapper<UserPrivacyRecordEntity> {
	
}
