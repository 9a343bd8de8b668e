/*
 * Backs UserPodcastInfoService with the MyBatis-Plus generic service, so saves, lookups, updates
 * and deletes of UserPodcastInfoEntity all pass through the injected UserPodcastInfoDao mapper.
 */
package com.norvavel.bwplus.activity.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.activity.dao.UserPodcastInfoDao;
import com.norvavel.bwplus.activity.entity.UserPodcastInfoEntity;
import com.norvavel.bwplus.activity.service.UserPodcastInfoService;

import org.springframework.stereotype.Service;

/**
 * Registered under this bean name; with no members declared, every public operation is the
 * inherited ServiceImpl version operating on baseMapper.
 */
@Service("userPodcastInfoService")
public class UserPodcastInfoServiceImpl extends ServiceImpl<UserPodcastInfoDao, UserPodcastInfoEntity> implements UserPodcastInfoService {
}
