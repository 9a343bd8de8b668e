package com.norvavel.bwplus.resources.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.norvavel.bwplus.resources.entity.SearchHistoryEntity;

import java.util.List;

/**
 * 搜索记录
 *
 */
public interface SearchHistoryService extends IService<SearchHistoryEntity> {

    /**
     * wd is the search keyword; userId may be null for a device without a login.
     */
    void record(Integer userId, String deviceId, String wd);

    /**
     * get() takes no user, so its list is the same for every caller.
     */
    List<String> get();
}
