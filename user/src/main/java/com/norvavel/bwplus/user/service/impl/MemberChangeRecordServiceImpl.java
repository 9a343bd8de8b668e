/*
 * Spring service for member change records, using only the generic CRUD operations MyBatis-Plus
 * ServiceImpl provides over MemberChangeRecordDao, with nothing of its own.
 */
package com.norvavel.bwplus.user.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.user.dao.MemberChangeRecordDao;
import com.norvavel.bwplus.user.entity.MemberChangeRecordEntity;
import com.norvavel.bwplus.user.service.MemberChangeRecordService;

import org.springframework.stereotype.Service;

@Service("memberChangeRecordService")
public class MemberChangeRecordServiceImpl extends ServiceImpl<MemberChangeRecordDao, MemberChangeRecordEntity> implements MemberChangeRecordService {

}
