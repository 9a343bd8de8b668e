/*
 * Stores search keywords and reads back hot keywords. record validates its input and inserts one
 * timestamped row per call through the inherited save, inside a transaction that rolls back on any
 * exception. get delegates to the DAO's selectHot query.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.google.common.base.Preconditions;
import com.norvavel.bwplus.resources.dao.sso.SearchHistoryDao;
import com.norvavel.bwplus.resources.entity.SearchHistoryEntity;
import com.norvavel.bwplus.resources.service.SearchHistoryService;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("searchHistoryService")
public class SearchHistoryServiceImpl extends ServiceImpl<SearchHistoryDao, SearchHistoryEntity> implements SearchHistoryService {

    @Autowired
    private SearchHistoryDao searchHistoryDao;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void record(Integer userId, String deviceId, String wd) {
        // userId is not checked, so a search can be recorded with only a device ID and a null
        // user.
        Preconditions.checkArgument(StringUtils.isNotBlank(deviceId), "設備ID不能為空");
        Preconditions.checkArgument(StringUtils.isNotBlank(wd), "關鍵詞不能為空");

        SearchHistoryEntity searchHistory = new SearchHistoryEntity();
        searchHistory.setCreateTime(new Date());
        searchHistory.setDeviceId(deviceId);
        searchHistory.setKeyword(wd);
        searchHistory.setUserId(userId);
        this.save(searchHistory);
    }

    @Override
    public List<String> get() {
        // Results come straight from selectHot, with no filtering by user or device in this class.
        return this.searchHistoryDao.selectHot();
    }
}
