/*
 * Extends MyBatis-Plus IService for BwBwplusUserBindEntity with one update that takes both user
 * ids and a JSON string.
 */
package com.norvavel.bwplus.user.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.user.entity.BwBwplusUserBindEntity;

public interface BwBwplusUserBindService extends IService<BwBwplusUserBindEntity> {

    void updateBwplusUserBind(String bwUserId, int userId, String json);
}
