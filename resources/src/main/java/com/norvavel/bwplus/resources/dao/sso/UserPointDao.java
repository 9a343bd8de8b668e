package com.norvavel.bwplus.resources.dao.sso;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.resources.entity.UserPointEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 用户积分
 *
 */
@Mapper
public interface UserPointDao extends BaseMapper<UserPointEntity> {
	
}
