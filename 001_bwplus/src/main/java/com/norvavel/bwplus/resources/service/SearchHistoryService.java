/*
 * Service for search history that extends the generic CRUD service with a write call and a read
 * call.
 */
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
     * Records a keyword with both a user id and a device id.
     */
    void record(Integer userId, String keyword, String deviceId);

    List<String> get();
}
