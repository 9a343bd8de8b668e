/*
 * Records search keywords and returns stored ones under /search/history. record forwards the
 * keyword wd with the caller's userId and deviceId, and checks neither for null. get passes no
 * user or request data to SearchHistoryService.
 */
package com.norvavel.bwplus.resources.web.controller;

import com.norvavel.bwplus.common.core.annotation.LoginDevice;
import com.norvavel.bwplus.common.core.annotation.LoginUser;
import com.norvavel.bwplus.common.core.support.BaseController;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;
import com.norvavel.bwplus.resources.service.SearchHistoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/search/history")
public class SearchHistoryController extends BaseController {

    @Autowired
    private SearchHistoryService searchHistoryService;

    @PostMapping("/record")
    public Wrapper record(@LoginUser Integer userId, @LoginDevice String deviceId, String wd) {
        searchHistoryService.record(userId, deviceId, wd);
        return handleResult(true);
    }

    /**
     * Mapped without a method restriction, so both GET and POST reach it.
     */
    @RequestMapping("/get")
    public Wrapper get() {
        List<String> wds = searchHistoryService.get();
        return handleResult(wds);
    }
}
