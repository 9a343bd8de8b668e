/*
 * Serves a single GET endpoint under /bw that returns a title and URL list from BwContentService.
 * type and partnerId pass through as given. row stays a String with default "10", so the
 * controller does no numeric parsing or range check. The untyped service result goes straight to
 * handleResult.
 */
package com.norvavel.bwplus.resources.web.controller;

import com.norvavel.bwplus.common.core.support.BaseController;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;
import com.norvavel.bwplus.resources.service.BwContentService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("bw")
public class BwContentController extends BaseController {

    @Autowired
    private BwContentService bwContentService;

    @GetMapping("getTitleUrlList")
    public Wrapper getTitleUrlList(String type, String partnerId, @RequestParam(defaultValue = "10") String row) {
        Object bwContentResult = bwContentService.getTitleUrlList(type, partnerId, row);
        return handleResult(bwContentResult);
    }

}
