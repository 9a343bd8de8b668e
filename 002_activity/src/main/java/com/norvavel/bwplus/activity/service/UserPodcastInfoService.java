/*
 * MyBatis-Plus service contract for UserPodcastInfoEntity, inheriting only IService's generic CRUD
 * operations.
 */
package com.norvavel.bwplus.activity.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.activity.entity.UserPodcastInfoEntity;

public interface UserPodcastInfoService extends IService<UserPodcastInfoEntity> {

}
