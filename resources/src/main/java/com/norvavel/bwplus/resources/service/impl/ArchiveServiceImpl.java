/*
 * Serves article reading and unlocking, keyed by user or device. readArticleRecord logs each read,
 * and readArticle decides whether to return full article text. That decision uses the cached token
 * level, tester and event time windows, an earlier redemption and the membership level from
 * MemberLevelApi. payArchive spends a user's points on an article, writing the point balance, a
 * point history row and the redemption row that readArticle later finds as "paid". home fills
 * configured top slots from personalized articles, then merges a paged article query with
 * personalized articles dated inside that page. importPaidArticle writes the type 6 rows that
 * home's "paid" slots read. Updates to counters and point balances are serialized per user through
 * monitors on interned strings, which only covers callers inside this process.
 */
package com.norvavel.bwplus.resources.service.impl;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.date.LocalDateTimeUtil;
import cn.hutool.core.util.RandomUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.pagehelper.PageHelper;
import com.google.common.base.Preconditions;
import com.norvavel.bwplus.common.base.enums.ErrorCodeEnum;
import com.norvavel.bwplus.common.core.constant.user.LevelType;
import com.norvavel.bwplus.common.core.service.BusinessConfigService;
import com.norvavel.bwplus.common.util.DateUtil;
import com.norvavel.bwplus.common.util.DateUtils;
import com.norvavel.bwplus.common.util.redis.RedisUtil;
import com.norvavel.bwplus.resources.api.MemberLevelApi;
import com.norvavel.bwplus.resources.dao.opencms.CmsOfflineStructureDao;
import com.norvavel.bwplus.resources.dao.opencms.TomApiTextDao;
import com.norvavel.bwplus.resources.dao.opencms.TomArticleDao;
import com.norvavel.bwplus.resources.dao.opencms.TomArticlePriceDao;
import com.norvavel.bwplus.resources.dao.opencms.TomPersonalizedArticleDao;
import com.norvavel.bwplus.resources.dao.opencms.TomPersonalizedConfigDao;
import com.norvavel.bwplus.resources.dao.opencms.TomPrimePeriodicalDao;
import com.norvavel.bwplus.resources.dao.opencms.TomRecommendArticleDao;
import com.norvavel.bwplus.resources.dao.sso.ArchiveRedeemListDao;
import com.norvavel.bwplus.resources.dao.sso.PointHistoryListDao;
import com.norvavel.bwplus.resources.dao.sso.ReadArticleCountDao;
import com.norvavel.bwplus.resources.dao.sso.ReadArticleRecordDao;
import com.norvavel.bwplus.resources.dao.sso.TesterListDao;
import com.norvavel.bwplus.resources.dao.sso.UserPointDao;
import com.norvavel.bwplus.resources.entity.ArchivePointEntity;
import com.norvavel.bwplus.resources.entity.ArchiveRedeemListEntity;
import com.norvavel.bwplus.resources.entity.CmsOfflineStructureEntity;
import com.norvavel.bwplus.resources.entity.PointHistoryListEntity;
import com.norvavel.bwplus.resources.entity.ReadArticleCountEntity;
import com.norvavel.bwplus.resources.entity.ReadArticleRecordEntity;
import com.norvavel.bwplus.resources.entity.TesterListEntity;
import com.norvavel.bwplus.resources.entity.TomApiTextEntity;
import com.norvavel.bwplus.resources.entity.TomArticleEntity;
import com.norvavel.bwplus.resources.entity.TomArticlePriceEntity;
import com.norvavel.bwplus.resources.entity.TomPersonalizedArticleEntity;
import com.norvavel.bwplus.resources.entity.TomPersonalizedConfigEntity;
import com.norvavel.bwplus.resources.entity.TomPrimePeriodicalEntity;
import com.norvavel.bwplus.resources.entity.UserPointEntity;
import com.norvavel.bwplus.resources.service.ArchiveService;
import com.norvavel.bwplus.resources.vo.ArticleVo;
import com.norvavel.bwplus.resources.vo.TomArticleVo;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ArchiveServiceImpl implements ArchiveService {

    /**
     * Failed member-level lookups in readArticle and home are logged here and do not abort the
     * request.
     */
    private static final Logger log = LoggerFactory.getLogger(ArchiveServiceImpl.class);

    @Autowired
    private ReadArticleCountDao readArticleCountDao;
    @Autowired
    private ReadArticleRecordDao readArticleRecordDao;
    @Autowired
    private ArchiveRedeemListDao archiveRedeemListDao;
    @Autowired
    private TesterListDao testerListDao;
    @Autowired
    private MemberLevelApi memberLevelApi;
    @Autowired
    private UserPointDao userPointDao;
    @Autowired
    private TomArticlePriceDao tomArticlePriceDao;
    @Autowired
    private TomApiTextDao tomApiTextDao;
    @Autowired
    private TomPrimePeriodicalDao tomPrimePeriodicalDao;
    @Autowired
    private PointHistoryListDao pointHistoryListDao;
    @Autowired
    private CmsOfflineStructureDao cmsOfflineStructureDao;
    @Autowired
    private TomArticleDao tomArticleDao;
    @Autowired
    private BusinessConfigService businessConfigService;
    @Autowired
    private RedisUtil redisUtil;
    @Autowired
    private TomPersonalizedArticleDao tomPersonalizedArticleDao;
    @Autowired
    private TomPersonalizedConfigDao tomPersonalizedConfigDao;
    @Autowired
    private TomRecommendArticleDao tomRecommendArticleDao;

    /**
     * Path prefix carried by CMS resource paths. payArchive swaps it for ARTICLE_PREFIX_REPLACE to
     * build the public article URL kept on a redemption.
     */
    private static final String ARTICLE_PREFIX = "/sites/www.magazine-site.example";
    private static final String ARTICLE_PREFIX_REPLACE = "https://i.magazine-site.example";

    /**
     * Keeps two tables per read: one counter row per (user, url) or, for anonymous readers, per
     * (device, url), and one detail row per call. Example: a second read of the same url by user 7
     * raises that counter from 1 to 2 and adds a second detail row.
     */
    @Override
    public void readArticleRecord(final Integer userId, final String deviceId, String archiveId, String url, String title) {
        // Preconditions throws IllegalArgumentException with the given message. The device id is
        // required even for logged-in users because it is stored on both rows.
        Preconditions.checkArgument(StringUtils.isNotBlank(deviceId), "設備獲取失敗");
        Preconditions.checkArgument(StringUtils.isNotBlank(url), "文章鏈接不能為空");
        Preconditions.checkArgument(StringUtils.isNotBlank(title), "文章標題不能為空");

        // One timestamp is shared by the counter and detail rows. The lock that follows is on the
        // user id as a string when logged in, else the device id, and interning makes equal
        // strings share one monitor.
        Date date = new Date();
        //同一用户或设备的计数更新串行执行
        synchronized (userId == null ? deviceId.intern() : userId.toString().intern()) {
            // Logged-in lookups ignore the device, so a user has one counter per url across all
            // devices.
            ReadArticleCountEntity readArticleCountEntity = null;
            if (userId != null) {
                readArticleCountEntity = readArticleCountDao.selectOne(
                        Wrappers.lambdaQuery(ReadArticleCountEntity.class)
                                .eq(ReadArticleCountEntity::getUserId, userId)
                                .eq(ReadArticleCountEntity::getActiveUrl, url)
                );
            } else {
                readArticleCountEntity = readArticleCountDao.selectOne(
                        Wrappers.lambdaQuery(ReadArticleCountEntity.class)
                                .eq(ReadArticleCountEntity::getDeviceId, deviceId)
                                .eq(ReadArticleCountEntity::getActiveUrl, url)
                );
            }
            // The new count is derived from the value just read, and the lock keeps two concurrent
            // reads in this process from both writing the same count + 1.
            if (readArticleCountEntity != null) {
                readArticleCountDao.update(
                        null,
                        Wrappers.lambdaUpdate(ReadArticleCountEntity.class)
                                .set(ReadArticleCountEntity::getCount, readArticleCountEntity.getCount() + 1)
                                .set(ReadArticleCountEntity::getUpdateTime, date)
                                .eq(ReadArticleCountEntity::getId, readArticleCountEntity.getId())
                );
            } else {
                // First read of a url creates the counter at 1. Title and archive id are set only
                // here, and later reads update only count and time.
                ReadArticleCountEntity readArticleCount = new ReadArticleCountEntity();
                readArticleCount.setActiveTitle(title);
                readArticleCount.setActiveUrl(url);
                readArticleCount.setArchiveId(archiveId);
                readArticleCount.setCount(1);
                readArticleCount.setCreateTime(date);
                readArticleCount.setUpdateTime(date);
                readArticleCount.setDeviceId(deviceId);
                readArticleCount.setUserId(userId);
                readArticleCountDao.insert(readArticleCount);
            }
        }
        // The detail row is written on every call, outside the lock, since each insert is
        // independent.
        ReadArticleRecordEntity readArticleRecord = new ReadArticleRecordEntity();
        readArticleRecord.setActiveTitle(title);
        readArticleRecord.setActiveUrl(url);
        readArticleRecord.setArchiveId(archiveId);
        readArticleRecord.setDeviceId(deviceId);
        readArticleRecord.setUserId(userId);
        readArticleRecord.setCreateTime(date);

        readArticleRecordDao.insert(readArticleRecord);
    }

    /**
     * A logged-in user gets every counter of theirs, most recently read first. An anonymous device
     * gets only its rows with no user id, so reads made while logged in on that device are left
     * out. A blank device id is rejected in both cases.
     */
    @Override
    public List<ReadArticleCountEntity> recordGet(Integer userId, String deviceId) {
        List<ReadArticleCountEntity> readArticleCounts;
        Preconditions.checkArgument(StringUtils.isNotBlank(deviceId), "設備獲取失敗");
        if (userId != null) {
            readArticleCounts = readArticleCountDao.selectList(
                    Wrappers.lambdaQuery(ReadArticleCountEntity.class)
                            .eq(ReadArticleCountEntity::getUserId, userId)
                            .orderByDesc(ReadArticleCountEntity::getUpdateTime)
            );
        } else {
            readArticleCounts = readArticleCountDao.selectList(
                    Wrappers.lambdaQuery(ReadArticleCountEntity.class)
                            .eq(ReadArticleCountEntity::getDeviceId, deviceId)
                            .isNull(ReadArticleCountEntity::getUserId)
                            .orderByDesc(ReadArticleCountEntity::getUpdateTime)
            );
        }
        return readArticleCounts;
    }

    /**
     * Lists the user's redeemed articles, newest payment first.
     */
    @Override
    public List<ArchiveRedeemListEntity> primeArticleRecordGet(Integer userId) {
        List<ArchiveRedeemListEntity> archiveRedeemListEntities = archiveRedeemListDao.selectList(
                Wrappers.lambdaQuery(ArchiveRedeemListEntity.class)
                        .eq(ArchiveRedeemListEntity::getUserId, userId)
                        .orderByDesc(ArchiveRedeemListEntity::getPayDate)
        );
        return archiveRedeemListEntities;
    }

    /**
     * Checks run in a fixed order, and the first match returns: no price row, then diamond level
     * in the cached token, then not logged in, then tester or event window, then an existing
     * redemption, then the level from the member API. Only the paths that return text set a 200
     * result code.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public ArticleVo readArticle(Integer userId, String token, String archiveId) {
        ArticleVo articleVo = new ArticleVo();
        TomArticlePriceEntity tomArticlePrice = tomArticlePriceDao.selectOne(
                Wrappers.lambdaQuery(TomArticlePriceEntity.class)
                        .eq(TomArticlePriceEntity::getArticleId, archiveId)
        );
        // Articles without a price row are refused with RESOURCES5010 before any text is loaded.
        if (tomArticlePrice == null) {
            articleVo.setResultCode(ErrorCodeEnum.RESOURCES5010.getCode());
            articleVo.setResultMessage(ErrorCodeEnum.RESOURCES5010.getMessage());
            return articleVo;
        }
        TomApiTextEntity tomApiTextEntity = tomApiTextDao.selectById(archiveId);
        // Text stays empty when the text row is missing or blank, so unlocked responses may still
        // carry no text.
        String text = "";
        if (tomApiTextEntity != null && StringUtils.isNotBlank(tomApiTextEntity.getText())) {
            text = tomApiTextEntity.getText();
        }
        // The level is read from the "level" field of the Redis hash for this token. A diamond
        // match unlocks before the login check, so this path needs no userId.
        Object levelo = redisUtil.hget("sso:token_key:" + token, "level");
        if (levelo != null && LevelType.LEVEL_DIAMOND.toString().equals(levelo.toString())) {
            articleVo.setArticleText(text);
            articleVo.setUnlock_reason("diamond_read");
            articleVo.setResultCode(200);
            return articleVo;
        }
        //未登录
        if (userId == null) {
            // Anonymous readers get the point price and article id, with an empty url, in place of
            // the text.
            ArchivePointEntity archivePoint = new ArchivePointEntity();
            archivePoint.setPoint(tomArticlePrice.getPoint());
            archivePoint.setId(tomArticlePrice.getArticleId());
            archivePoint.setArticleUrl("");
            articleVo.setResultCode(ErrorCodeEnum.UNLOGIN.getCode());
            articleVo.setResultMessage(ErrorCodeEnum.UNLOGIN.getMessage());
            articleVo.setArchivePoint(archivePoint);
            return articleVo;
        }
        TesterListEntity testerList = testerListDao.selectById(userId);
        // Testers are unlocked during either of two fixed millisecond windows, and every logged-in
        // user during a third. All bounds are inclusive, and the clock is read again for each
        // comparison.
        if ((testerList != null && System.currentTimeMillis() >= 1588125600000L && System.currentTimeMillis() <= 1588140000000L) || (testerList != null && System.currentTimeMillis() >= 1588039200000L && System.currentTimeMillis() <= 1588057200000L) || (System.currentTimeMillis() >= 1588219200000L && System.currentTimeMillis() <= 1588694399000L)) {
            articleVo.setArticleText(text);
            articleVo.setResultCode(200);
            // The unlock reason carries today's date in the system default zone.
            articleVo.setUnlock_reason("event_read_" + LocalDate.now().toString());
            return articleVo;
        }
        // A redemption row for this user and article unlocks the article as "paid". It is the row
        // payArchive inserts.
        ArchiveRedeemListEntity article = archiveRedeemListDao.selectOne(
                Wrappers.lambdaQuery(ArchiveRedeemListEntity.class)
                        .eq(ArchiveRedeemListEntity::getUserId, userId)
                        .eq(ArchiveRedeemListEntity::getArchiveId, archiveId)
        );
        if (article != null) {
            articleVo.setArticleText(text);
            articleVo.setResultCode(200);
            articleVo.setUnlock_reason("paid");
            return articleVo;
        } else {
            // Level defaults to "1" when the API call fails, so a failed lookup is treated as an
            // ordinary member.
            com.norvavel.bwplus.common.util.wrapper.Wrapper<String> memberLevelResult = memberLevelApi.bwplusLevel(userId);
            String level = "1";
            if (memberLevelResult.success()) {
                level = memberLevelResult.getResult();
            } else {
                log.error("api获取等级失败,userId:{}", userId, memberLevelResult);
            }
            // A non-empty result means the article's journal number is a prime periodical issue.
            // Non-weekly articles of such issues are held back from levels "1" and "2".
            List<TomPrimePeriodicalEntity> tomPrimePeriodicals = tomPrimePeriodicalDao.selectList(
                    Wrappers.lambdaQuery(TomPrimePeriodicalEntity.class)
                            .eq(TomPrimePeriodicalEntity::getJournalNum, tomArticlePrice.getJournalNum())
            );
            //钻石
            if ("3".equals(level)) {
                // Level "3" from the API unlocks like the cached diamond level, for tokens whose
                // hash lacked it.
                articleVo.setArticleText(text);
                articleVo.setUnlock_reason("diamond_read");
                articleVo.setResultCode(200);
                return articleVo;
            } else if ("2".equals(level)) {
                // Example: level "2", isWeekly 0 and one periodical row for the journal gives
                // RESOURCES5007, with the user's points and the article price so the client can
                // offer a purchase.
                if (tomPrimePeriodicals.size() > 0 && tomArticlePrice.getIsWeekly() != 1) {
                    articleVo.setResultCode(ErrorCodeEnum.RESOURCES5007.getCode());
                    articleVo.setResultMessage(ErrorCodeEnum.RESOURCES5007.getMessage());
                    UserPointEntity userPoint = userPointDao.selectById(userId);
                    articleVo.setMembershipPointUser(userPoint);
                    ArchivePointEntity archivePoint = new ArchivePointEntity();
                    archivePoint.setPoint(tomArticlePrice.getPoint());
                    archivePoint.setId(tomArticlePrice.getArticleId());
                    archivePoint.setArticleUrl("");
                    articleVo.setArchivePoint(archivePoint);
                    return articleVo;
                }
                //白金
                articleVo.setUnlock_reason("platinum_read");
                // Platinum reading of everything else; article_type tells weekly articles from
                // non-weekly ones outside the prime issues.
                if (tomArticlePrice.getIsWeekly() == 1) {
                    articleVo.setArticle_type("IsWeekly");
                } else {
                    articleVo.setArticle_type("NotWeekly&NotCurrent");
                }
                articleVo.setArticleText(text);
                articleVo.setResultMessage("白金會員+特選文章=不遮掩");
                articleVo.setResultCode(200);
                return articleVo;
            } else if ("1".equals(level)) {

                // Same prime-issue test as level "2", reported as RESOURCES5008.
                if (tomPrimePeriodicals.size() > 0 && tomArticlePrice.getIsWeekly() != 1) {
                    articleVo.setResultMessage(ErrorCodeEnum.RESOURCES5008.getMessage());
                    articleVo.setResultCode(ErrorCodeEnum.RESOURCES5008.getCode());
                    UserPointEntity userPoint = userPointDao.selectById(userId);
                    articleVo.setMembershipPointUser(userPoint);
                    ArchivePointEntity archivePoint = new ArchivePointEntity();
                    archivePoint.setPoint(tomArticlePrice.getPoint());
                    archivePoint.setId(tomArticlePrice.getArticleId());
                    archivePoint.setArticleUrl("");
                    articleVo.setArchivePoint(archivePoint);
                    return articleVo;
                }
                //普通会员
                articleVo.setResultCode(ErrorCodeEnum.RESOURCES5009.getCode());
                // Any other article is refused to level "1" with RESOURCES5009 plus balance and
                // price. Ordinary members therefore only read text through the earlier unlock
                // paths.
                articleVo.setResultMessage(ErrorCodeEnum.RESOURCES5009.getMessage());
                UserPointEntity userPoint = userPointDao.selectById(userId);
                articleVo.setMembershipPointUser(userPoint);
                ArchivePointEntity archivePoint = new ArchivePointEntity();
                archivePoint.setPoint(tomArticlePrice.getPoint());
                archivePoint.setId(tomArticlePrice.getArticleId());
                archivePoint.setArticleUrl("");
                articleVo.setArchivePoint(archivePoint);
                return articleVo;
            }
        }

        return null;
    }

    /**
     * Tester and event windows return the text for free. Otherwise the user's lock covers the
     * duplicate check, the price and prime-issue checks, the balance check, the deduction and the
     * three writes. Refusal codes, in order: RESOURCES5011 already bought, RESOURCES5010 no price,
     * RESOURCES5012 prime-issue article, RESOURCES5001 too few points.
     */
    @Override
    public ArticleVo payArchive(Integer userId, String deviceId, String archiveId, String title, String url) {
        ArticleVo articleVo = new ArticleVo();
        TesterListEntity testerList = testerListDao.selectById(userId);
        TomApiTextEntity tomApiTextEntity = tomApiTextDao.selectById(archiveId);
        String text = "";
        if (tomApiTextEntity != null && StringUtils.isNotBlank(tomApiTextEntity.getText())) {
            text = tomApiTextEntity.getText();
        }
        // Same windows as readArticle. Nothing is charged or recorded, and no unlock reason is
        // set.
        if ((testerList != null && System.currentTimeMillis() >= 1588125600000L && System.currentTimeMillis() <= 1588140000000L) || (testerList != null && System.currentTimeMillis() >= 1588039200000L && System.currentTimeMillis() <= 1588057200000L) || (System.currentTimeMillis() >= 1588219200000L && System.currentTimeMillis() <= 1588694399000L)) {
            articleVo.setArticleText(text);
            articleVo.setResultCode(200);
            return articleVo;
        }
        //同一用户的购买与扣点串行执行
        synchronized (String.valueOf(userId).intern()) {
            // The duplicate check runs inside the lock, so two concurrent purchases of one article
            // by one user in this process cannot both pass it.
            ArchiveRedeemListEntity article = archiveRedeemListDao.selectOne(
                    Wrappers.lambdaQuery(ArchiveRedeemListEntity.class)
                            .eq(ArchiveRedeemListEntity::getUserId, userId)
                            .eq(ArchiveRedeemListEntity::getArchiveId, archiveId)
            );
            if (article != null) {
                articleVo.setResultCode(ErrorCodeEnum.RESOURCES5011.getCode());
                articleVo.setResultMessage(ErrorCodeEnum.RESOURCES5011.getMessage());
                return articleVo;
            } else {
                TomArticlePriceEntity tomArticlePrice = tomArticlePriceDao.selectOne(
                        Wrappers.lambdaQuery(TomArticlePriceEntity.class)
                                .eq(TomArticlePriceEntity::getArticleId, archiveId)
                );
                if (tomArticlePrice == null) {
                    articleVo.setResultCode(ErrorCodeEnum.RESOURCES5010.getCode());
                    articleVo.setResultMessage(ErrorCodeEnum.RESOURCES5010.getMessage());
                    return articleVo;
                }
                List<TomPrimePeriodicalEntity> tomPrimePeriodicals = tomPrimePeriodicalDao.selectList(
                        Wrappers.lambdaQuery(TomPrimePeriodicalEntity.class)
                                .eq(TomPrimePeriodicalEntity::getJournalNum, tomArticlePrice.getJournalNum())
                );
                // Non-weekly articles of a prime periodical issue cannot be bought with points.
                if (tomPrimePeriodicals.size() > 0 && tomArticlePrice.getIsWeekly() != 1) {
                    articleVo.setResultCode(ErrorCodeEnum.RESOURCES5012.getCode());
                    articleVo.setResultMessage(ErrorCodeEnum.RESOURCES5012.getMessage());
                    return articleVo;
                }
                //扣除会员点数，插入点数记录，新增购买文章
                int needPoint = Integer.valueOf(tomArticlePrice.getPoint());
                UserPointEntity userPoint = userPointDao.selectById(userId);
                // A short balance stops here before anything is written.
                if (userPoint.getValidPoint() < needPoint) {
                    articleVo.setResultCode(ErrorCodeEnum.RESOURCES5001.getCode());
                    articleVo.setResultMessage(ErrorCodeEnum.RESOURCES5001.getMessage());
                    return articleVo;
                }
                userPoint.setUpdateTime(new Date());
                // Example: valid 50 and price 20 leave 30. Weekly-expiring points of 25 drop to 5,
                // while 15 or exactly 20 drop to 0, because only an amount strictly above the
                // price is reduced.
                userPoint.setValidPoint(userPoint.getValidPoint() - needPoint);
                int expiePoint = 0;
                if (userPoint.getWeekExpirePoint() > needPoint) {
                    expiePoint = userPoint.getWeekExpirePoint() - needPoint;
                }
                userPoint.setWeekExpirePoint(expiePoint);
                // The whole entity is written back by id, including the new update time.
                userPointDao.updateById(userPoint);

                // validDay is the current moment in the system zone. actualValidDate comes from
                // DateUtils.getSundayOfThisWeek applied to it.
                LocalDateTime now = LocalDateTime.now();
                ZoneId zone = ZoneId.systemDefault();
                Instant instant = now.plusMonths(0).atZone(zone).toInstant();
                Date validDay = Date.from(instant);
                Date actualValidDate = DateUtils.getSundayOfThisWeek(validDay);

                // Spending rows use type -1, store the cost as a negative point and record the
                // balance left after the deduction.
                PointHistoryListEntity pointHistoryListEntity = new PointHistoryListEntity();
                pointHistoryListEntity.setUserId(userId);
                pointHistoryListEntity.setDeviceId(deviceId);
                pointHistoryListEntity.setType(-1);
                pointHistoryListEntity.setCreateDate(new Date());
                pointHistoryListEntity.setUseablePoint(userPoint.getValidPoint());
                pointHistoryListEntity.setArticleUrl(url);
                pointHistoryListEntity.setActualValidDate(actualValidDate);
                pointHistoryListEntity.setDescription(title);
                pointHistoryListEntity.setValidDay(validDay);
                pointHistoryListEntity.setPoint(-needPoint);
                pointHistoryListEntity.setExtendedDays(0);
                pointHistoryListDao.insert(pointHistoryListEntity);

                // The redemption starts from the caller's title and url, and archiveId ends as the
                // requested article id. Type 2 marks a point purchase.
                article = new ArchiveRedeemListEntity();
                article.setArchiveId(UUID.randomUUID().toString());
                article.setPayDate(new Date());
                article.setUserId(userId);
                article.setArchivePointType(2);
                article.setArchiveId(archiveId);
                article.setActiveTitle(title);
                article.setActiveUrl(url);
                // When the CMS offline structure has this resource, its path becomes the public
                // url with the prefix swapped. The title comes from the article at that path when
                // one exists; otherwise the caller's title stays.
                CmsOfflineStructureEntity cmsOfflineStructure = cmsOfflineStructureDao.selectOne(Wrappers.lambdaQuery(CmsOfflineStructureEntity.class).eq(CmsOfflineStructureEntity::getResourceId, archiveId));
                if (cmsOfflineStructure != null) {
                    String cosurl = cmsOfflineStructure.getResourcePath();
                    TomArticleEntity tomArticleByArticlepath = tomArticleDao.selectOne(
                            Wrappers.lambdaQuery(TomArticleEntity.class)
                                    .eq(TomArticleEntity::getArticlepath, cosurl)
                    );
                    article.setActiveUrl(cosurl.replace(ARTICLE_PREFIX, ARTICLE_PREFIX_REPLACE));
                    if (tomArticleByArticlepath != null) {
                        article.setActiveTitle(tomArticleByArticlepath.getTitle());
                    }
                }
                LocalDateTime localDateTime = LocalDateTime.now();
                // Expiry is derived from the "primeExpireTime" business setting relative to now. A
                // null result stores the redemption with no expiry.
                LocalDateTime expireTime = businessConfigService.getTimeValidity("primeExpireTime", localDateTime);
                if (expireTime != null) {
                    article.setExpireTime(DateUtil.localDateTimeToDate(expireTime));
                }
                // The response returns the text, the points spent and the remaining balance.
                archiveRedeemListDao.insert(article);
                articleVo.setArticleText(text);
                articleVo.setArchivePayList(article);
                articleVo.setArticle_point(needPoint);
                articleVo.setUser_point(userPoint.getValidPoint());
                articleVo.setResultCode(200);
                articleVo.setResultMessage("操作成功");
                return articleVo;
            }
        }
    }

    @Override
    public List<ReadArticleRecordEntity> hotReadArticle(String type, Integer count) {
        // Ranking is done entirely by the DAO query for the given type and count.
        return readArticleRecordDao.hotReadArticle(type, count);
    }

    @Override
    public List<TomArticleVo> home(Integer userId, Integer id, Integer currPage, Integer pageSize) {
        List<TomArticleVo> results = new ArrayList<>();
        // Hutool counts days of week with Sunday as 1 through Saturday as 7. This number selects
        // the day's slot configuration.
        int thisDayOfWeek = cn.hutool.core.date.DateUtil.thisDayOfWeek();
        LocalDateTime now = LocalDateTimeUtil.now();
        // User type 2 is used only for level "3" and 1 otherwise. An exception from the API is
        // caught and leaves type 1.
        Integer userType = 1;
        try {
            if (userId != null) {
                com.norvavel.bwplus.common.util.wrapper.Wrapper<String> memberLevelResult = memberLevelApi.bwplusLevel(userId);
                userType = StringUtils.equals("3", memberLevelResult.getResult()) ? 2 : 1;
            }
        } catch (Exception e) {
            log.error("用户等级获取失败,userId:{}", userId, e);
        }

        if (id == null && currPage.equals(1)) {
            // The type-1 config for today and this user type decides the slot pattern.
            TomPersonalizedConfigEntity tomPersonalizedConfigEntity = tomPersonalizedConfigDao.selectOne(
                    Wrappers.lambdaQuery(TomPersonalizedConfigEntity.class)
                            .eq(TomPersonalizedConfigEntity::getType, 1)
                            .eq(TomPersonalizedConfigEntity::getWeek, thisDayOfWeek)
                            .eq(TomPersonalizedConfigEntity::getUserType, userType)
            );
            // Without a config, the pattern gives two free slots. Example: "paid#free#select" asks
            // for a paid, a free and a select slot, in that order.
            String topConfig = "free#free";
            if (tomPersonalizedConfigEntity != null && StringUtils.isNotBlank(tomPersonalizedConfigEntity.getConfig())) {
                topConfig = tomPersonalizedConfigEntity.getConfig();
            }
            String[] topSplit = topConfig.split("#");
            List<Integer> topi = new ArrayList<>();
            // Chosen ids are collected here so paid and select slots never repeat an article.
            // Seeding it with 0 keeps the list non-empty when it is used in notIn.
            topi.add(0);
            // The free pool is every type-1 row, with no date or user-type filter.
            List<TomPersonalizedArticleEntity> freeArticles = tomPersonalizedArticleDao.selectList(
                    Wrappers.lambdaQuery(TomPersonalizedArticleEntity.class)
                            .eq(TomPersonalizedArticleEntity::getType, "1")
            );
            for (int i = 0; i < topSplit.length; i++) {
                String tc = topSplit[i];
                TomPersonalizedArticleEntity tomPersonalizedArticleEntity = null;
                if ("free".equals(tc) && !freeArticles.isEmpty()) {
                    // Each free slot takes a random type-1 row and removes it from the pool, so
                    // later free slots never repeat it. A free slot left with an empty pool stays
                    // empty.
                    int r = RandomUtil.randomInt(freeArticles.size());
                    tomPersonalizedArticleEntity = freeArticles.get(r);
                    freeArticles.remove(r);
                } else if ("paid".equals(tc)) {
                    // A paid slot takes the type 6 row showing now for this user type, newest
                    // start first, then lowest rank. importPaidArticle writes these rows.
                    tomPersonalizedArticleEntity = tomPersonalizedArticleDao.selectOne(
                            Wrappers.lambdaQuery(TomPersonalizedArticleEntity.class)
                                    .le(TomPersonalizedArticleEntity::getShowStartDate, now)
                                    .ge(TomPersonalizedArticleEntity::getShowEndDate, now)
                                    .eq(TomPersonalizedArticleEntity::getUserType, userType)
                                    .eq(TomPersonalizedArticleEntity::getType, 6)
                                    .notIn(TomPersonalizedArticleEntity::getId, topi)
                                    .orderByDesc(TomPersonalizedArticleEntity::getShowStartDate)
                                    .orderByAsc(TomPersonalizedArticleEntity::getRankNo)
                                    .last(" limit 1")
                    );
                } else if ("select".equals(tc)) {
                    // A select slot uses the same ordering over type 7 rows.
                    tomPersonalizedArticleEntity = tomPersonalizedArticleDao.selectOne(
                            Wrappers.lambdaQuery(TomPersonalizedArticleEntity.class)
                                    .le(TomPersonalizedArticleEntity::getShowStartDate, now)
                                    .ge(TomPersonalizedArticleEntity::getShowEndDate, now)
                                    .eq(TomPersonalizedArticleEntity::getUserType, userType)
                                    .eq(TomPersonalizedArticleEntity::getType, 7)
                                    .notIn(TomPersonalizedArticleEntity::getId, topi)
                                    .orderByDesc(TomPersonalizedArticleEntity::getShowStartDate)
                                    .orderByAsc(TomPersonalizedArticleEntity::getRankNo)
                                    .last(" limit 1")
                    );
                }
                // A slot with no match is dropped, so there can be fewer top entries than slots in
                // the pattern.
                if (tomPersonalizedArticleEntity != null) {
                    TomArticleVo tomArticleVo = new TomArticleVo();
                    tomArticleVo.setTitle(tomPersonalizedArticleEntity.getTitle());
                    tomArticleVo.setArticlepath(tomPersonalizedArticleEntity.getUrl());
                    tomArticleVo.setCreatedate(tomPersonalizedArticleEntity.getCreateDate());
                    tomArticleVo.setPublishdate(tomPersonalizedArticleEntity.getShowStartDate());
                    tomArticleVo.setArticleType(tomPersonalizedArticleEntity.getType());
                    tomArticleVo.setType(tomPersonalizedArticleEntity.getUserType());
                    tomArticleVo.setAuthor(tomPersonalizedArticleEntity.getAuthor());
                    tomArticleVo.setImages(tomPersonalizedArticleEntity.getImages());
                    // The thumbnail is the first entry of the comma-separated images.
                    tomArticleVo.setThumbnail(tomPersonalizedArticleEntity.getImages().split(",")[0]);
                    tomArticleVo.setTag(tomPersonalizedArticleEntity.getTag());
                    tomArticleVo.setContent(tomPersonalizedArticleEntity.getContent());
                    results.add(tomArticleVo);
                    topi.add(tomPersonalizedArticleEntity.getId());
                }
            }
        }
        //分页作用于紧接着的查询，结果填入 list
        List<TomArticleVo> list = PageHelper.startPage(currPage, pageSize);
        // The return value is ignored because PageHelper has already put the page's rows into
        // list.
        tomArticleDao.home(id);
        // A page past the last one, or an id with no articles, has only the top slots.
        if (list.isEmpty()) {
            // No merge window can be formed from an empty page.
            return results;
        }

        // The window for merged personalized articles runs from the newest page entry (or now on
        // the first page) back to the oldest page entry.
        Date startDate = list.get(0).getPublishdate();
        // On the first page the window reaches up to now, so personalized articles newer than the
        // first article are included.
        if (id == null && currPage.equals(1)) {
            startDate = new Date();
        }
        Date endDate = list.get(list.size() - 1).getPublishdate();
        // Up to 10 personalized articles published between the last and first entries of the page
        // are merged into it.
        List<TomArticleVo> typeArticle = tomPersonalizedArticleDao.selectArticle(null, endDate, startDate, userType, 10);
        list.addAll(typeArticle);
        // Merged entries are ordered newest first, while the top slots stay ahead of them.
        list = list.stream().sorted(Comparator.comparing(TomArticleVo::getPublishdate).reversed()).collect(Collectors.toList());
        results.addAll(list);
        // Example: 2 top slots, 10 paged rows and 3 merged rows give 15 entries. The response
        // keeps the 2 top slots and the 8 newest of the rest.
        if (results.size() > 10) {
            results = results.subList(0, 10);
        }
        // When the last entry has no id, it takes the id of the nearest earlier entry that has
        // one, so the response ends with an id whenever any entry carries one.
        if (results.get(results.size() - 1).getId() == null) {
            for (int i = results.size() - 2; i >= 0; i--) {
                if (results.get(i).getId() != null) {
                    results.get(results.size() - 1).setId(results.get(i).getId());
                    break;
                }
            }
        }
        return results;
    }

    /**
     * Returns the week's first day, taken with Sunday as day 0 at 00:00, moved on by w days and 8
     * hours. Example: w = 3 gives Wednesday 08:00 of the week containing date. A null w returns
     * null, and a null date means now.
     */
    private DateTime getWeekDate(Date date, Integer w) {
        if (w == null) {
            return null;
        }
        if (date == null) {
            date = new Date();
        }
        DateTime dateTime = cn.hutool.core.date.DateUtil.beginOfWeek(date, false);
        DateTime offset = cn.hutool.core.date.DateUtil.offsetDay(dateTime, w);
        return cn.hutool.core.date.DateUtil.offsetHour(offset, 8);
    }

    @Override
    public void importPaidArticle(String journalNum) {
        Date date = new Date();
        // With no journal number, the issue with the highest journal number is used, along with
        // its publish time.
        if (journalNum == null) {
            TomPrimePeriodicalEntity tomPrimePeriodicalEntity = tomPrimePeriodicalDao.selectOne(
                    Wrappers.lambdaQuery(TomPrimePeriodicalEntity.class)
                            .orderByDesc(TomPrimePeriodicalEntity::getJournalNum)
                            .last("limit 1")
            );
            journalNum = tomPrimePeriodicalEntity.getJournalNum();
            date = tomPrimePeriodicalEntity.getPublishdatatime();
        } else {
            TomPrimePeriodicalEntity tomPrimePeriodicalEntity = tomPrimePeriodicalDao.selectOne(
                    Wrappers.lambdaQuery(TomPrimePeriodicalEntity.class)
                            .eq(TomPrimePeriodicalEntity::getJournalNum, journalNum)
                            .last("limit 1")
            );
            // A journal number that matches no issue is rejected.
            Preconditions.checkArgument(tomPrimePeriodicalEntity != null, "期刊號未找到");
            journalNum = tomPrimePeriodicalEntity.getJournalNum();
            date = tomPrimePeriodicalEntity.getPublishdatatime();
        }
        Preconditions.checkArgument(journalNum != null, "期刊號為空");
        // Existing type 6 rows for this issue are deleted first, so rerunning the import replaces
        // them.
        tomPersonalizedArticleDao.delete(
                Wrappers.lambdaQuery(TomPersonalizedArticleEntity.class)
                        .eq(TomPersonalizedArticleEntity::getType, 6)
                        .eq(TomPersonalizedArticleEntity::getJournalNum, journalNum)
        );
        List<TomPersonalizedArticleEntity> articleVos = tomArticlePriceDao.selectArticleByJournalNum(journalNum, "0000000203");
        Date now = new Date();
        DateTime week3 = getWeekDate(date, 3);
        DateTime week4 = getWeekDate(date, 4);
        DateTime week5 = getWeekDate(date, 5);
        DateTime week6 = getWeekDate(date, 6);
        // End time is set far ahead, so imported rows stay showing until they are replaced.
        DateTime endTime = cn.hutool.core.date.DateUtil.parseDateTime("9999-12-31 23:59:59");

        // Rank follows list order. Row 1 shows from Thursday and row 2 from Friday, each for both
        // user types. Row 3 shows from Saturday for user type 2 only, all tagged as pinned.
        // Further rows are ignored.
        for (int i = 0; i < articleVos.size(); i++) {
            if (i == 0) {
                TomPersonalizedArticleEntity tpa = articleVos.get(i);
                tpa.setCreateDate(now);
                tpa.setShowEndDate(endTime);
                tpa.setShowStartDate(week4);
                tpa.setTag(null);
                tpa.setRankNo(i + 1);
                tpa.setUserType("1");
                tpa.setType("6");
                tpa.setTag("置頂");
                // One entity is inserted once per user type, with the user type changed between
                // the inserts.
                tomPersonalizedArticleDao.insert(tpa);
                tpa.setUserType("2");
                tomPersonalizedArticleDao.insert(tpa);
            } else if (i == 1) {
                TomPersonalizedArticleEntity tpa = articleVos.get(i);
                tpa.setCreateDate(now);
                tpa.setShowEndDate(endTime);
                tpa.setShowStartDate(week5);
                tpa.setTag(null);
                tpa.setRankNo(i + 1);
                tpa.setUserType("1");
                tpa.setType("6");
                tpa.setTag("置頂");
                tomPersonalizedArticleDao.insert(tpa);
                tpa.setUserType("2");
                tomPersonalizedArticleDao.insert(tpa);
            } else if (i == 2) {
                TomPersonalizedArticleEntity tpa = articleVos.get(i);
                tpa.setCreateDate(now);
                tpa.setShowEndDate(endTime);
                tpa.setShowStartDate(week6);
                tpa.setTag(null);
                tpa.setRankNo(i + 1);
                tpa.setUserType("2");
                tpa.setType("6");
                tpa.setTag("置頂");
                tomPersonalizedArticleDao.insert(tpa);
            } else {
                break;
            }
        }

        // Existing type 4 rows for this issue are likewise cleared before the reimport.
        tomPersonalizedArticleDao.delete(
                Wrappers.lambdaQuery(TomPersonalizedArticleEntity.class)
                        .eq(TomPersonalizedArticleEntity::getType, 4)
                        .eq(TomPersonalizedArticleEntity::getJournalNum, journalNum)
        );
        articleVos = tomArticlePriceDao.selectArticleByJournalNum(journalNum, null);
        // Type 4 rows are for user type 2 only, with no tag. Row 1 shows from Wednesday and rows 2
        // to 4 from Thursday. Example: six articles yield four rows ranked 1 to 4.
        for (int i = 0; i < articleVos.size(); i++) {
            if (i == 0) {
                TomPersonalizedArticleEntity tpa = articleVos.get(i);
                tpa.setCreateDate(now);
                tpa.setShowEndDate(endTime);
                tpa.setShowStartDate(week3);
                tpa.setTag(null);
                tpa.setRankNo(i + 1);
                tpa.setUserType("2");
                tpa.setType("4");

                tomPersonalizedArticleDao.insert(tpa);
            } else if (i == 1 || i == 2 || i == 3) {
                TomPersonalizedArticleEntity tpa = articleVos.get(i);
                tpa.setCreateDate(now);
                tpa.setShowEndDate(endTime);
                tpa.setShowStartDate(week4);
                tpa.setTag(null);
                tpa.setRankNo(i + 1);
                tpa.setUserType("2");
                tpa.setType("4");

                tomPersonalizedArticleDao.insert(tpa);
            } else {
                break;
            }
        }
    }

}
