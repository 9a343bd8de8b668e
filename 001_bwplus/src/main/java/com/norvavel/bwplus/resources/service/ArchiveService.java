/*
 * Contract for the archive features: recording and counting article reads, paid access to
 * articles, hot and home-page lists, and importing paid articles from a spreadsheet path.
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

    /**
     * The read date arrives as a String, not a Date, so the implementation owns its parsing.
     */
    void readArticleRecord(Integer userId, String articleId, String title, String date, String articleKey);

    List<ReadArticleCountEntity> recordGet(Integer userId, String template);

    List<ArchiveRedeemListEntity> primeArticleRecordGet(Integer userId);

    ArticleVo readArticle(Integer userId, String deviceId, String articleId);

    /**
     * The article is named by a String id plus an articleKey, and the purchase is tied to both a
     * user and a device.
     */
    ArticleVo payArchive(Integer userId, String article, String deviceId, String channel, String articleKey);

    List<ReadArticleRecordEntity> hotReadArticle(String type, Integer count);

    List<TomArticleVo> home(Integer categoryId, Integer userId, Integer isAdvertising, Integer isRecommend);

    /**
     * Takes a file path, not a stream, so the file must be readable by the server process.
     */
    void importPaidArticle(String excelPath);

}
