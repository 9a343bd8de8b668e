/*
 * Provides persistence for LuckyDrawListEntity rows by inheriting the MyBatis-Plus generic save,
 * query, update and delete methods, which all run through the injected LuckyDrawListDao mapper.
 */
package com.norvavel.bwplus.activity.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.activity.dao.LuckyDrawListDao;
import com.norvavel.bwplus.activity.entity.LuckyDrawListEntity;
import com.norvavel.bwplus.activity.service.LuckyDrawListService;

import org.springframework.stereotype.Service;

/**
 * Registered under this exact bean name, so name-based injection must match it; the class adds
 * nothing beyond the inherited methods.
 */
@Service("luckyDrawListService")
public class LuckyDrawListServiceImpl extends ServiceImpl<LuckyDrawListDao, LuckyDrawListEntity> implements LuckyDrawListService {


}
