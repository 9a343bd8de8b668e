/*
 * Declares archive operations keyed by user and device: recording and counting reads, listing
 * redemptions, reading or paying for an article, ranking read records, paging a home list and
 * importing paid articles by journal number.
 */
package com.norvavel.bwplus.resources.service;

import com.norvavel.bwplus.resources.entity.ArchiveRedeemListEntity;
import com.norvavel.bwplus.resources.entity.ReadArticleCountEntity;
import com.norvavel.bwplus.resources.entity.ReadArticleRecordEntity;
import com.norvavel.bwplus.resources.vo.ArticleVo;
import com.norvavel.bwplus.resources.vo.TomArticleVo;

import java.util.List;

/**
 * 档案
 *
 */
public interface ArchiveService {

    void readArticleRecord(Integer userId, String deviceId, String archiveId, String url, String title);

    List<ReadArticleCountEntity> recordGet(Integer userId, String deviceId);

    /**
     * Takes only userId, unlike recordGet, so this lookup has no device-keyed form.
     */
    List<ArchiveRedeemListEntity> primeArticleRecordGet(Integer userId);

    /**
     * deviceId comes before articleId here, but payArchive puts the article first; both are
     * Strings, so a swap still compiles.
     */
    ArticleVo readArticle(Integer userId, String deviceId, String articleId);

    ArticleVo payArchive(Integer userId, String article, String deviceId, String channel, String articleKey);

    List<ReadArticleRecordEntity> hotReadArticle(String type, Integer count);

    /**
     * All four arguments are boxed Integers, so a caller can pass null for any of them.
     */
    List<TomArticleVo> home(Integer userId, Integer id, Integer currPage, Integer pageSize);

    void importPaidArticle(String journalNum);

}
