/*
 * A MyBatis-Plus mapper giving generic CRUD over AdvertisingListEntity rows, registered through
 * @Mapper for injection.
 */
package com.norvavel.bwplus.activity.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.activity.entity.AdvertisingListEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface AdvertisingListDao extends BaseMapper<AdvertisingListEntity> {

}
