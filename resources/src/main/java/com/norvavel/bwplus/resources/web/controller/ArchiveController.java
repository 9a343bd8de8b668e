/*
 * Exposes archive and article endpoints under /archive. Each method turns request parameters and
 * annotation-resolved values (user ID, device ID, token) into one call on ArchiveService or
 * ArticleJobService, and returns the service result through the inherited handleResult. The
 * controller keeps no state beyond the two injected services. Only readArticleRecordGet,
 * primeArticleRecordGet and payArchive check for a missing user before they reach the service.
 */
package com.norvavel.bwplus.resources.web.controller;

import com.norvavel.bwplus.common.base.enums.ErrorCodeEnum;
import com.norvavel.bwplus.common.core.annotation.LoginDevice;
import com.norvavel.bwplus.common.core.annotation.LoginToken;
import com.norvavel.bwplus.common.core.annotation.LoginUser;
import com.norvavel.bwplus.common.core.support.BaseController;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;
import com.norvavel.bwplus.resources.entity.ArchiveRedeemListEntity;
import com.norvavel.bwplus.resources.entity.ReadArticleCountEntity;
import com.norvavel.bwplus.resources.entity.ReadArticleRecordEntity;
import com.norvavel.bwplus.resources.service.ArchiveService;
import com.norvavel.bwplus.resources.service.ArticleJobService;
import com.norvavel.bwplus.resources.vo.ArticleVo;
import com.norvavel.bwplus.resources.vo.TomArticleVo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/archive")
public class ArchiveController extends BaseController {

    @Autowired
    private ArchiveService archiveService;

    @Autowired
    private ArticleJobService articleJobService;

    /**
     * Mapped with plain RequestMapping, so any HTTP method reaches it. journalNum is null when the
     * parameter is absent, and true is returned once the service call completes without throwing.
     */
    @RequestMapping("importPaidArticle")
    public Wrapper importPaidArticle(String journalNum) {
        archiveService.importPaidArticle(journalNum);
        return handleResult(true);
    }

    /**
     * Starts the ArticleJobService import directly on request, with no parameters and no user
     * context, and reports true when the call completes.
     */
    @RequestMapping("importLBT")
    public Wrapper importLBT() {
        articleJobService.importLBT();
        return handleResult(true);
    }

    /**
     * Paging defaults to page 1 with 10 items, so a bare request becomes home(userId, null, 1,
     * 10). userId and id are forwarded even when null, which leaves anonymous handling to
     * ArchiveService.
     */
    @RequestMapping("home")
    public Wrapper home(@LoginUser Integer userId, Integer id,
                        @RequestParam(defaultValue = "1") Integer currPage,
                        @RequestParam(defaultValue = "10") Integer pageSize) {
        List<TomArticleVo> list = archiveService.home(userId, id, currPage, pageSize);
        return handleResult(list);
    }

    /**
     * count defaults to 10 and type may be null; the service's list is returned as it comes back.
     */
    @RequestMapping("hotReadArticle")
    public Wrapper hotReadArticle(String type, @RequestParam(defaultValue = "10") Integer count) {
        List<ReadArticleRecordEntity> articles = archiveService.hotReadArticle(type, count);
        return handleResult(articles);
    }

    /**
     * No login check here, so userId may be null while deviceId, archiveId, url and title are
     * passed alongside it.
     */
    @PostMapping("read/article/record")
    public Wrapper readArticleRecord(@LoginUser Integer userId, @LoginDevice String deviceId, String archiveId, String url, String title) {
        archiveService.readArticleRecord(userId, deviceId, archiveId, url, title);
        return handleResult(true);
    }

    @GetMapping("read/article/record/get")
    public Wrapper readArticleRecordGet(@LoginUser Integer userId, @LoginDevice String deviceId) {
        // An anonymous caller gets the UNLOGIN error code and the service is never reached.
        if (userId == null) {
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        List<ReadArticleCountEntity> readArticleCounts = archiveService.recordGet(userId, deviceId);
        return handleResult(readArticleCounts);
    }

    @GetMapping("prime/article/record/get")
    public Wrapper primeArticleRecordGet(@LoginUser Integer userId) {
        // Unlike readArticleRecordGet, an anonymous caller receives a plain true result instead of
        // an error or a list, so clients must handle both shapes.
        if (userId == null) {
            return handleResult(true);
        }
        List<ArchiveRedeemListEntity> archiveRedeemLists = archiveService.primeArticleRecordGet(userId);
        return handleResult(archiveRedeemLists);
    }


    /**
     * The login token is forwarded together with userId, and neither is checked for null here.
     */
    @PostMapping("readArticle")
    public Wrapper<ArticleVo> readArticle(@LoginUser Integer userId, @LoginToken String token, String archiveId) {
        ArticleVo articleVo = archiveService.readArticle(userId, token, archiveId);
        return handleResult(articleVo);
    }

    @PostMapping("payArchive")
    public Wrapper payArchive(@LoginUser Integer userId, @LoginDevice String deviceId, String archiveId, String title, String url) {
        // Login is required before paying, so ArchiveService.payArchive only ever receives a
        // non-null userId.
        if (userId == null) {
            return handleResult(ErrorCodeEnum.UNLOGIN);
        }
        ArticleVo articleVo = archiveService.payArchive(userId, deviceId, archiveId, title, url);
        return handleResult(articleVo);
    }


}
