/*
 * Imports two feeds of article entries from the BW content API into the personalized-article
 * table. Each method calls getTitleUrlList_BwPlus and stops with an error log unless the result's
 * error code is 1. It then converts jData to a JSON array and builds one entity per element,
 * resolving the internal article URL through TomArticleDao from an id pattern cut out of the feed
 * URL. importIconNews stores type "5" rows and replaces any existing row with the same feed URL,
 * while importLBT stores type "1" rows tagged with a fresh batch key and then removes the previous
 * batch.
 */
package com.norvavel.bwplus.resources.service.impl;

import cn.hutool.core.lang.UUID;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.norvavel.bwplus.resources.api.BwContentApi;
import com.norvavel.bwplus.resources.dao.opencms.TomArticleDao;
import com.norvavel.bwplus.resources.dao.opencms.TomPersonalizedArticleDao;
import com.norvavel.bwplus.resources.entity.TomPersonalizedArticleEntity;
import com.norvavel.bwplus.resources.service.ArticleJobService;
import com.norvavel.bwplus.resources.vo.BwContentResult;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ArticleJobServiceImpl implements ArticleJobService {
    private static final Logger log = LoggerFactory.getLogger(ArticleJobServiceImpl.class);

    @Autowired
    private BwContentApi bwContentApi;

    @Autowired
    private TomPersonalizedArticleDao tomPersonalizedArticleDao;

    @Autowired
    private TomArticleDao tomArticleDao;

    @Override
    public void importIconNews() {
        BwContentResult bwContentResult = bwContentApi.getTitleUrlList_BwPlus("20111", "10");
        // Success needs a non-null result whose error code equals 1. A null result, a null code or
        // any other code is logged, and the method returns without reading or changing any rows.
        if (bwContentResult == null || bwContentResult.getErrorCode() == null || !bwContentResult.getErrorCode().equals(1)) {
            log.error("获取bw内容失败,bwContentResultMap:{}", bwContentResult);
            return;
        }

        Object jData = bwContentResult.getJData();
        // The JSON round-trip turns jData into a JSONArray whatever its runtime type is. A null
        // jData gives no array, and nothing is imported.
        JSONArray objects = JSONArray.parseArray(JSONObject.toJSONString(jData));
        for (int i = 0; objects != null && i < objects.size(); i++) {
            JSONObject obj = objects.getJSONObject(i);
            TomPersonalizedArticleEntity ta = new TomPersonalizedArticleEntity();
            ta.setImages(obj.getString("ImgSrc"));
            ta.setContent(obj.getString("Content"));
            ta.setTitle(obj.getString("Title"));
            ta.setShowStartDate(obj.getDate("StartTime"));
            ta.setShowEndDate(obj.getDate("EndTime"));

            ta.setType("5");
            ta.setCreateDate(new Date());

            String url = obj.getString("Url");
            // Splitting on '?' leaves the query string as the last element: "news/view?id=42"
            // gives "id=42" and the lookup pattern "%id=42". A URL with no '?' yields the whole
            // URL as the single element.
            String[] split = url.split("\\?");
            // The second lookup argument is always null here, and the returned URL is set on the
            // entity without a null check.
            String articleUrl = tomArticleDao.selectArticleUrlByBwId("%" + split[split.length - 1], null);
            ta.setUrl(articleUrl);//bw内部的url,用于判断是否内部页面或者外部页面，

            ta.setBwUrl(url);

            // Any type "5" row with the same feed URL is deleted before the insert, so re-running
            // the import refreshes that entry instead of adding a duplicate.
            tomPersonalizedArticleDao.delete(Wrappers.lambdaQuery(TomPersonalizedArticleEntity.class)
                    .eq(TomPersonalizedArticleEntity::getType, "5")
                    .eq(TomPersonalizedArticleEntity::getBwUrl, url));
            tomPersonalizedArticleDao.insert(ta);
        }
    }

    @Override
    public void importLBT() {
        BwContentResult bwContentResult = bwContentApi.getTitleUrlList_BwPlus("0000000162", "10");
        if (bwContentResult == null || bwContentResult.getErrorCode() == null || !bwContentResult.getErrorCode().equals(1)) {
            log.error("获取bw内容失败,bwContentResultMap:{}", bwContentResult);
            return;
        }

        Object jData = bwContentResult.getJData();
        String js = JSONObject.toJSONString(jData);
        System.out.println(js);
        JSONArray objects = JSONArray.parseArray(js);

        // The batch key of one existing type "1" row is read before any insert, so it names the
        // previous batch. With no such row, oldJournalNum stays null and nothing is deleted at the
        // end.
        TomPersonalizedArticleEntity tomPersonalizedArticleEntity
                = tomPersonalizedArticleDao.selectOne(Wrappers.lambdaQuery(TomPersonalizedArticleEntity.class)
                .eq(TomPersonalizedArticleEntity::getType, "1")
                .last("limit 1"));

        //老的批次需要删除
        String oldJournalNum = tomPersonalizedArticleEntity == null ? null : tomPersonalizedArticleEntity.getJournalNum();
        // Every row inserted by this run shares this random key, which the next run reads back as
        // its old batch.
        String newJournalNum = UUID.randomUUID().toString();

        for (int i = 0; objects != null && i < objects.size(); i++) {
            JSONObject obj = objects.getJSONObject(i);
            TomPersonalizedArticleEntity ta = new TomPersonalizedArticleEntity();
            ta.setImages(obj.getString("ImgSrc"));
            ta.setContent(obj.getString("Content"));
            ta.setTitle(obj.getString("Title"));
            ta.setShowStartDate(obj.getDate("StartTime"));
            ta.setShowEndDate(obj.getDate("EndTime"));

            ta.setType("1");
            ta.setCreateDate(new Date());
            ta.setJournalNum(newJournalNum);
            ta.setTag("置頂");

            String bwUrl = obj.getString("Url");
            //通过url拿到id，再查询opencms中的数据(路由有"indep"和"blog"两种情况)
            String urlId = null;
            // The two query-string branches keep everything after the first '?', so "p?StrId=7"
            // gives "%StrId=7". The path branches keep the last segment, so ".../blog/abc" gives
            // "%blog/abc%". A URL matching none of them leaves urlId null for the lookup.
            if (bwUrl.contains("?id=")) {
                urlId = bwUrl.substring(bwUrl.indexOf("?") + 1);
                urlId = "%" + urlId;
            } else if (bwUrl.contains("?StrId=")) {
                urlId = bwUrl.substring(bwUrl.indexOf("?") + 1);
                urlId = "%" + urlId;
            } else if (bwUrl.contains("/blog")) {
                urlId = bwUrl.substring(bwUrl.lastIndexOf("/") + 1);
                urlId = "%blog/" + urlId + "%";
            } else if (bwUrl.contains("/indep")) {
                urlId = bwUrl.substring(bwUrl.lastIndexOf("/") + 1);
                urlId = "%indep/" + urlId + "%";
            }

            String articleUrl = tomArticleDao.selectArticleUrlByBwId(urlId, null);
            ta.setUrl(articleUrl);//bw内部的url,用于判断是否内部页面或者外部页面，

            ta.setBwUrl(bwUrl);

            tomPersonalizedArticleDao.insert(ta);
        }

        // The old batch is removed only after the new rows are inserted, and only when the feed
        // returned more than one element. With zero or one element, both batches remain in the
        // table.
        if (StringUtils.isNotBlank(oldJournalNum) && objects != null && objects.size() > 1) {
            tomPersonalizedArticleDao.delete(Wrappers.lambdaQuery(TomPersonalizedArticleEntity.class)
                    .eq(TomPersonalizedArticleEntity::getType, "1")
                    .eq(TomPersonalizedArticleEntity::getJournalNum, oldJournalNum));
        }
    }
}
