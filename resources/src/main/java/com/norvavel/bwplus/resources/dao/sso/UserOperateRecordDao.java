package com.norvavel.bwplus.resources.dao.sso;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.resources.entity.UserOperateRecordEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 用户操作记录
 *
 */
@Mapper
public interface UserOperateRecordDao extends BaseMapper<UserOperateRecordEntity> {
	
}
