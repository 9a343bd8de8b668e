package com.norvavel.bwplus.resources.dao.sso;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.resources.entity.ArchiveRedeemListEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 积分兑换记录
 *
 */
@Mapper
public interface ArchiveRedeemListDao extends BaseMapper<ArchiveRedeemListEntity> {
	
}
