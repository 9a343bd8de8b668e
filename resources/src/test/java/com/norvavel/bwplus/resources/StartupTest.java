/*
 * Checks that the context is wired correctly. Every MyBatis-Plus mapper must reach a database, a
 * Redis token must resolve to a user and a device, retrofit endpoints must refuse calls without
 * the access key headers, and the service's own retrofit clients must send those headers. Ids
 * 9100001 to 9100004 keep each test's rows apart, and each test queues deletes for what it
 * creates.
 */
package com.norvavel.bwplus.resources;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.fasterxml.jackson.databind.JsonNode;
import com.norvavel.bwplus.common.core.dao.BusinessConfigDao;
import com.norvavel.bwplus.resources.api.MemberLevelApi;
import com.norvavel.bwplus.resources.config.DataSourceContextHolder;
import com.norvavel.bwplus.resources.dao.opencms.TomArticleDao;
import com.norvavel.bwplus.resources.dao.sso.UserPointDao;

import java.util.Map;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

/**
 * Start-up, login resolution, signed retrofit calls and the routing of each DAO to its database.
 */
class StartupTest extends ResourcesTestBase {

    @Autowired
    private ApplicationContext context;
    @Autowired
    private MemberLevelApi memberLevelApi;
    @Autowired
    private UserPointDao userPointDao;
    @Autowired
    private TomArticleDao tomArticleDao;
    @Autowired
    private BusinessConfigDao businessConfigDao;

    /** Every mapper (also common's) reaches the database holding its table, through inherited methods too. */
    @Test
    void everyDaoReachesItsDatabase() {
        Map<String, BaseMapper> mappers = context.getBeansOfType(BaseMapper.class);
        // Requires at least 33 mapper beans; the message lists their names when fewer appear.
        assertTrue(mappers.size() >= 33, "mappers: " + mappers.keySet());
        for (Map.Entry<String, BaseMapper> mapper : mappers.entrySet()) {
            // selectCount(null) counts every row of the mapper's table, so the call succeeds only
            // on a database that holds that table.
            assertNotNull(mapper.getValue().selectCount(null), mapper.getKey());
        }
        // declared and inherited methods alternate without a stale key in between
        sso("INSERT INTO user_point (user_id, valid_point, week_expire_point) VALUES (9100001, 7, 0)");
        afterSso("DELETE FROM user_point WHERE user_id = 9100001");
        // home runs on opencms, and the next two calls must still reach sso.
        tomArticleDao.home(null);
        assertEquals(7, userPointDao.selectById(9100001).getValidPoint());
        assertNotNull(businessConfigDao.selectCount(null));
        // No routing key is left in the holder afterwards, so nothing carries over to the next
        // call on this thread.
        assertEquals(null, DataSourceContextHolder.getDbType());
    }

    @Test
    void loginUserAndDeviceComeFromRedis() throws Exception {
        String token = login("res-test-login", 9100002, "res-test-dev-2", null);
        sso("INSERT INTO document_collect_category (user_id, category_name, status) VALUES (9100002, 'res-test-cat', 1)");
        afterSso("DELETE FROM document_collect_category WHERE user_id = 9100002");
        // Only the token header identifies the user, and the list returns the category inserted
        // for 9100002.
        JsonNode result = call(get("/articleCollection/collectionCategoryList").header("token", token));
        assertEquals(200, result.get("code").asInt());
        assertEquals("res-test-cat", result.at("/result/categoryList/0/categoryName").asText());

        afterSso("DELETE FROM read_article_count WHERE user_id = 9100002");
        afterSso("DELETE FROM read_article_record WHERE user_id = 9100002");
        call(post("/archive/read/article/record").header("token", token).param("url", "https://res.example/l.html").param("title", "L"));
        // The record takes its device id from the Redis login, because the request sends none.
        assertEquals("res-test-dev-2", sso.queryForObject("SELECT device_id FROM read_article_record WHERE user_id = 9100002", String.class));

        // Without a token the same endpoint gives 999.
        assertEquals(999, call(get("/articleCollection/collectionCategoryList")).get("code").asInt());
    }

    @Test
    void retrofitCallsNeedTheAccessKeys() throws Exception {
        afterSso("DELETE FROM user_point WHERE user_id = 9100003");
        JsonNode refused = call(get("/retrofit/point/getUserPoint").param("userId", "9100003"));
        // An unsigned retrofit call gets code 100.
        assertEquals(100, refused.get("code").asInt());
        JsonNode signed = call(get("/retrofit/point/getUserPoint").param("userId", "9100003")
                .header("accessKeyId", "bwplus-local-key").header("accessKeySecret", "bwplus-local-secret"));
        assertEquals(200, signed.get("code").asInt());
        // The answer carries the requested userId.
        assertEquals(9100003, signed.at("/result/userId").asInt());
    }

    @Test
    void ownRetrofitClientsSendTheAccessKeys() {
        // Makes the mock server answer bwplusLevel for this user with level 2.
        LEVELS.put(9100004, "2");
        assertEquals("2", memberLevelApi.bwplusLevel(9100004).getResult());
        RecordedRequest request;
        // Locks REQUESTS as the dispatcher does, and takes the last entry because the list keeps
        // requests from earlier tests.
        synchronized (REQUESTS) {
            request = REQUESTS.get(REQUESTS.size() - 1);
        }
        // This is the same key pair the signed tests send to this service.
        assertEquals("bwplus-local-key", request.getHeader("accessKeyId"));
        assertEquals("bwplus-local-secret", request.getHeader("accessKeySecret"));
    }
}
