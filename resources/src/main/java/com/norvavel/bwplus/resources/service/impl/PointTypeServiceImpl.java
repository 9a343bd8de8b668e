package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.resources.dao.sso.PointTypeDao;
import com.norvavel.bwplus.resources.entity.PointTypeEntity;
import com.norvavel.bwplus.resources.service.PointTypeService;

import org.springframework.stereotype.Service;

/**
 * 積分類型表
 */
@Service("pointTypeService")
public class PointTypeServiceImpl extends ServiceImpl<PointTypeDao, PointTypeEntity> implements PointTypeService {

}
