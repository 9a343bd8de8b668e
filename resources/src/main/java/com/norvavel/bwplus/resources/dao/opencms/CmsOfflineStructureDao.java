/*
 * MyBatis-Plus mapper giving only the inherited CRUD methods for CmsOfflineStructureEntity rows,
 * with no queries of its own.
 */
package com.norvavel.bwplus.resources.dao.opencms;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.resources.entity.CmsOfflineStructureEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CmsOfflineStructureDao extends BaseMapper<CmsOfflineStructureEntity> {

}
