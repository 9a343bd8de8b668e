package com.norvavel.bwplus.resources.dao.sso;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.resources.entity.TesterListEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 帐号白名单（上线测试）
 *
 */
@Mapper
public interface TesterListDao extends BaseMapper<TesterListEntity> {
	
}
