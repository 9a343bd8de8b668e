/*
 * Drives the archive endpoints and jobs against both databases through ResourcesTestBase. login
 * yields a token for a user id, a device id and an optional fourth argument. call returns the
 * parsed JSON reply, and cms/sso seed rows after afterCms/afterSso register DELETE statements for
 * the same keys. Seeded rows carry a res-test title or id, or an id in the 91001xx range, so the
 * DELETEs can pick them out by pattern. Archive refusals appear as resultCode inside result rather
 * than as the top-level code. LEVELS maps a user id to the member level the endpoints read.
 */
package com.norvavel.bwplus.resources;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.cron.Scheduler;
import cn.hutool.setting.Setting;

import com.fasterxml.jackson.databind.JsonNode;
import com.norvavel.bwplus.resources.job.ArticleJob;
import com.norvavel.bwplus.resources.job.HotArticleJob;

import org.junit.jupiter.api.Test;

/**
 * Home feed, reading and buying articles, reading history and the article imports.
 */
class ArchiveTest extends ResourcesTestBase {

    /**
     * The feed must answer 200 for a page past the end without a token. With pinned rows present,
     * the first slots are pinned rows, ahead of the ordinary articles and the weekly row's
     * content.
     */
    @Test
    void homeFeedPutsConfiguredSlotsBeforeTheArticles() throws Exception {
        String token = login("res-test-home", 9100101, "res-test-dev-101", null);
        LEVELS.put(9100101, "3");
        afterCms("DELETE FROM tom_personalized_article WHERE title LIKE 'res-test%'");
        afterCms("DELETE FROM tom_article WHERE title LIKE 'res-test%'");
        // a page past the last one, and a first page with one type-1 row for its two free slots
        assertEquals(200, call(get("/archive/home").param("currPage", "999")).get("code").asInt());
        // show_end_date a day ahead keeps this row inside its display window for the whole test.
        cms("INSERT INTO tom_personalized_article (title, url, images, type, create_date, show_start_date, show_end_date) "
                + "VALUES ('res-test top0', '/top.html', 'a.jpg,b.jpg', '1', now(), now(), now() + INTERVAL 1 DAY)");
        assertEquals(200, call(get("/archive/home").header("token", token)).get("code").asInt());
        // Each pass adds a pinned row and an article whose publishdate is i hours old, so article1
        // is one hour newer than article2.
        for (int i = 1; i <= 2; i++) {
            cms("INSERT INTO tom_personalized_article (title, url, images, type, create_date, show_start_date, show_end_date) "
                    + "VALUES (?, '/top.html', 'a.jpg,b.jpg', '1', now(), now(), now() + INTERVAL 1 DAY)", "res-test top" + i);
            cms("INSERT INTO tom_article (articlepath, publishdate, type, title) VALUES (?, now() - INTERVAL ? HOUR, '1', ?)",
                    "/res/a" + i + ".html", i, "res-test article" + i);
        }
        // A type 4 row for user type 2 whose window began 90 minutes ago; the last assertion looks
        // for its content as an exact JSON pair.
        cms("INSERT INTO tom_personalized_article (title, url, images, content, type, user_type, create_date, show_start_date, show_end_date) "
                + "VALUES ('res-test weekly', '/w.html', 'w.jpg', 'res-test content', '4', '2', now(), now() - INTERVAL 90 MINUTE, now() + INTERVAL 1 DAY)");

        JsonNode list = call(get("/archive/home").header("token", token)).get("result");
        // Three type-1 rows exist by now, and both leading slots must be taken by them.
        assertEquals("1", list.at("/0/articleType").asText());
        assertEquals("1", list.at("/1/articleType").asText());
        // 'a.jpg,b.jpg' yields 'a.jpg', the first image, as the thumbnail.
        assertEquals("a.jpg", list.at("/0/thumbnail").asText());
        // Searching the serialized list checks that the articles are present without fixing where
        // they fall after the pinned slots; the list is also the failure message.
        String all = list.toString();
        assertTrue(all.contains("res-test article1") && all.contains("res-test article2"), all);
        assertTrue(all.contains("\"content\":\"res-test content\""), all);
    }

    /**
     * Seeds two 10-point articles in journal 9100100: res-test-a1 with is_weekly 0 and res-test-a2
     * with is_weekly 1. Their texts go in tom_api_text, and a periodical row is published now. The
     * DELETEs are registered first, so a rerun starts from the same rows.
     */
    private void priceRows() {
        afterCms("DELETE FROM tom_article_price WHERE article_id LIKE 'res-test%'");
        afterCms("DELETE FROM tom_api_text WHERE id LIKE 'res-test%'");
        afterCms("DELETE FROM tom_prime_periodical WHERE journal_num = '9100100'");
        cms("INSERT INTO tom_article_price (article_id, point, journal_num, is_weekly) VALUES ('res-test-a1', '10', 9100100, 0), ('res-test-a2', '10', 9100100, 1)");
        cms("INSERT INTO tom_api_text (id, text) VALUES ('res-test-a1', 'TEXT1'), ('res-test-a2', 'TEXT2')");
        cms("INSERT INTO tom_prime_periodical (journal_num, publishdatatime) VALUES ('9100100', now())");
    }

    /**
     * Returns only the result object, where the outcome is either a resultCode or an unlock_reason
     * with the text.
     */
    private JsonNode read(String token, String archiveId) throws Exception {
        return call(post("/archive/readArticle").header("token", token).param("archiveId", archiveId)).get("result");
    }

    /** Unlock rules: diamond (Redis level or member level), already bought, platinum/gold on prime and weekly articles. */
    @Test
    void readArticleUnlockRules() throws Exception {
        priceRows();
        // Clearing this user's redeem rows leaves the inserted row as the only way the paid case
        // can unlock.
        afterSso("DELETE FROM archive_redeem_list WHERE user_id = 9100112");
        // An unknown archive id yields 5010 inside result.
        assertEquals(5010, read("none", "res-test-none").get("resultCode").asInt());
        // With no token header at all, the result carries 999.
        assertEquals(999, call(post("/archive/readArticle").param("archiveId", "res-test-a1")).at("/result/resultCode").asInt());

        // A fourth login argument of "3", with no LEVELS entry, is enough for diamond_read and the
        // full text TEXT1.
        JsonNode redisDiamond = read(login("res-test-r1", 9100111, "d", "3"), "res-test-a1");
        assertEquals("diamond_read", redisDiamond.get("unlock_reason").asText());
        assertEquals("TEXT1", redisDiamond.get("articleText").asText());

        // User 9100112 has no level, so only the redeem row can unlock the article, and the reason
        // is paid.
        sso("INSERT INTO archive_redeem_list (user_id, archive_id, pay_date) VALUES (9100112, 'res-test-a1', now())");
        assertEquals("paid", read(login("res-test-r2", 9100112, "d", null), "res-test-a1").get("unlock_reason").asText());

        // A LEVELS value of "3" unlocks the same way as the login argument.
        LEVELS.put(9100113, "3");
        assertEquals("diamond_read", read(login("res-test-r3", 9100113, "d", null), "res-test-a1").get("unlock_reason").asText());

        // Level "2" is refused with 5007 on the non-weekly a1 but opens the weekly a2, which is
        // tagged IsWeekly.
        LEVELS.put(9100114, "2");
        String platinum = login("res-test-r4", 9100114, "d", null);
        assertEquals(5007, read(platinum, "res-test-a1").get("resultCode").asInt());
        JsonNode weekly = read(platinum, "res-test-a2");
        assertEquals("platinum_read", weekly.get("unlock_reason").asText());
        assertEquals("IsWeekly", weekly.get("article_type").asText());

        // A user with no level is refused both articles: 5008 on a1, and 5009 on a2 together with
        // its price "10" under archivePoint.
        String gold = login("res-test-r5", 9100115, "d", null);
        assertEquals(5008, read(gold, "res-test-a1").get("resultCode").asInt());
        JsonNode goldWeekly = read(gold, "res-test-a2");
        assertEquals(5009, goldWeekly.get("resultCode").asInt());
        assertEquals("10", goldWeekly.at("/archivePoint/point").asText());
    }

    /**
     * Buying a2 for 10 points from a balance of 50 leaves 40, writes a history row and a purchase
     * record. Buying it again, buying the non-weekly a1, or buying with a 5-point balance are each
     * refused with their own code.
     */
    @Test
    void payArchiveWithPoints() throws Exception {
        priceRows();
        afterSso("DELETE FROM user_point WHERE user_id IN (9100121, 9100122)");
        afterSso("DELETE FROM point_history_list WHERE user_id = 9100121");
        afterSso("DELETE FROM archive_redeem_list WHERE user_id = 9100121");
        // 9100121 holds 50 valid points, 30 of them expiring this week; 9100122 holds 5, below the
        // 10-point price.
        sso("INSERT INTO user_point (user_id, valid_point, week_expire_point) VALUES (9100121, 50, 30), (9100122, 5, 0)");
        String token = login("res-test-pay", 9100121, "res-test-dev-121", null);

        JsonNode paid = call(post("/archive/payArchive").header("token", token)
                .param("archiveId", "res-test-a2").param("title", "T2").param("url", "https://res.example/a2.html")).get("result");
        assertEquals(200, paid.get("resultCode").asInt());
        assertEquals("TEXT2", paid.get("articleText").asText());
        assertEquals(40, paid.get("user_point").asInt());
        // The history stores the spend as a negative amount: 50 - 10 leaves 40 and records -10.
        assertEquals(-10, ssoInt("SELECT point FROM point_history_list WHERE user_id = 9100121"));
        JsonNode record = call(get("/archive/prime/article/record/get").header("token", token)).get("result");
        assertEquals("res-test-a2", record.at("/0/archiveId").asText());

        // A second purchase of a2 gives 5011; a1 gives 5012 even though it has a price row.
        assertEquals(5011, call(post("/archive/payArchive").header("token", token).param("archiveId", "res-test-a2")).at("/result/resultCode").asInt());
        assertEquals(5012, call(post("/archive/payArchive").header("token", token).param("archiveId", "res-test-a1")).at("/result/resultCode").asInt());
        String poor = login("res-test-poor", 9100122, "d", null);
        // 5 points against a 10-point price gives 5001.
        assertEquals(5001, call(post("/archive/payArchive").header("token", poor).param("archiveId", "res-test-a2")).at("/result/resultCode").asInt());
    }

    /**
     * Two reads of the same URL must fold into one count row of 2, that URL must show up in the
     * token-free hot list, and a record call with only a url gets code 101.
     */
    @Test
    void readingHistoryAndHotArticles() throws Exception {
        String token = login("res-test-hist", 9100131, "res-test-dev-131", null);
        afterSso("DELETE FROM read_article_count WHERE user_id = 9100131");
        afterSso("DELETE FROM read_article_record WHERE user_id = 9100131");
        for (int i = 0; i < 2; i++) {
            call(post("/archive/read/article/record").header("token", token)
                    .param("archiveId", "res-test-a1").param("url", "https://res.example/h1.html").param("title", "H1"));
        }
        JsonNode counts = call(get("/archive/read/article/record/get").header("token", token)).get("result");
        // Two identical record calls give count 2, not two separate rows.
        assertEquals(2, counts.at("/0/count").asInt());
        assertEquals("https://res.example/h1.html", counts.at("/0/activeUrl").asText());
        assertTrue(call(get("/archive/hotReadArticle").param("count", "100")).get("result").toString().contains("https://res.example/h1.html"));
        assertEquals(101, call(post("/archive/read/article/record").header("token", token).param("url", "https://res.example/h1.html")).get("code").asInt());
    }

    /**
     * Four priced articles in journal 9100140 must each produce one type 6 row and one type 4 row.
     * The weekly rows are ranked by page number: string order would give P12, P20, P3, P9, but the
     * expected P3, P9, P12, P20 puts p2 (P12) at rank_no 3, so the digits are compared as numbers.
     */
    @Test
    void importPaidArticleBuildsTheWeeklyRows() throws Exception {
        afterCms("DELETE FROM tom_personalized_article WHERE journal_num = '9100140'");
        afterCms("DELETE FROM tom_article_price WHERE journal_num = 9100140");
        afterCms("DELETE FROM tom_content_json WHERE id BETWEEN 9100141 AND 9100144");
        afterCms("DELETE FROM tom_prime_periodical WHERE journal_num = '9100140'");
        cms("INSERT INTO tom_prime_periodical (journal_num, publishdatatime) VALUES ('9100140', now())");
        // Ids 9100141 to 9100144 link each price row to its content_json row. Only the first two
        // share categroyName '0000000203', yet all four are expected in both row types.
        for (int i = 1; i <= 4; i++) {
            cms("INSERT INTO tom_content_json (id, articlepath, title, categroyName) VALUES (?, ?, ?, ?)",
                    9100140 + i, "/res/p" + i + ".html", "res-test p" + i, i <= 2 ? "0000000203" : "x");
            cms("INSERT INTO tom_article_price (article_id, content_json_id, journal_num, magazinepageno) VALUES (?, ?, 9100140, ?)",
                    "res-test-p" + i, 9100140 + i, new String[]{"P3", "P12", "P9", "P20"}[i - 1]);
        }
        assertEquals(200, call(get("/archive/importPaidArticle").param("journalNum", "9100140")).get("code").asInt());
        assertEquals(4, cmsInt("SELECT COUNT(*) FROM tom_personalized_article WHERE journal_num = '9100140' AND type = '6'"));
        assertEquals(4, cmsInt("SELECT COUNT(*) FROM tom_personalized_article WHERE journal_num = '9100140' AND type = '4'"));
        // in page order: P3, P9, P12, P20
        assertEquals("res-test p2", cms.queryForObject("SELECT title FROM tom_personalized_article WHERE journal_num = '9100140' AND type = '4' AND rank_no = 3", String.class));
        // An unknown journal number gives code 101.
        assertEquals(101, call(get("/archive/importPaidArticle").param("journalNum", "res-test-none")).get("code").asInt());
    }

    /**
     * A single seeded article whose sourceurl is on the content host must end up as one of three
     * type 1 rows for that host, with its bw_url ending in lbt9101 mapped back to the local path
     * /res/lbt1.html.
     */
    @Test
    void importLbtAndIconNewsFromBwContent() throws Exception {
        afterCms("DELETE FROM tom_personalized_article WHERE bw_url LIKE 'https://www.bw.example/%'");
        afterCms("DELETE FROM tom_article WHERE title LIKE 'res-test%'");
        cms("INSERT INTO tom_article (articlepath, sourceurl, type, title) VALUES ('/res/lbt1.html', 'https://www.bw.example/article/detail?id=lbt9101', '1', 'res-test lbt')");
        assertEquals(200, call(get("/archive/importLBT")).get("code").asInt());
        assertEquals(3, cmsInt("SELECT COUNT(*) FROM tom_personalized_article WHERE type = '1' AND bw_url LIKE 'https://www.bw.example/%'"));
        assertEquals("/res/lbt1.html", cms.queryForObject("SELECT url FROM tom_personalized_article WHERE bw_url LIKE '%lbt9101'", String.class));

        // Running the icon import twice still leaves three type 5 rows, so a repeated import adds
        // no duplicates.
        new ArticleJob().importIconNews();
        new ArticleJob().importIconNews();
        assertEquals(3, cmsInt("SELECT COUNT(*) FROM tom_personalized_article WHERE type = '5' AND bw_url LIKE 'https://www.bw.example/%'"));
    }

    /**
     * CURDATE() minus 12 hours is noon yesterday, so the three seeded reads all fall on yesterday,
     * and the job must fold them into one hot_article row with count 3.
     */
    @Test
    void hotArticleJobCountsYesterdaysReads() {
        afterSso("DELETE FROM read_article_record WHERE active_url = 'https://res.example/hot1.html'");
        afterSso("DELETE FROM hot_article WHERE article_url = 'https://res.example/hot1.html'");
        for (int i = 0; i < 3; i++) {
            sso("INSERT INTO read_article_record (device_id, active_url, active_title, create_time) VALUES ('d', 'https://res.example/hot1.html', 'Hot', CURDATE() - INTERVAL 12 HOUR)");
        }
        new HotArticleJob().importHotArticle();
        assertEquals(3, ssoInt("SELECT count FROM hot_article WHERE article_url = 'https://res.example/hot1.html'"));
    }

    /**
     * Loads config/cron.setting into a fresh Hutool Scheduler without starting it; adding or
     * removing a job in that file changes the expected count of 3.
     */
    @Test
    void cronSettingSchedulesTheThreeJobs() {
        Scheduler scheduler = new Scheduler();
        scheduler.schedule(new Setting("config/cron.setting"));
        assertEquals(3, scheduler.size());
    }
}
