/*
 * Shared base for Spring Boot integration tests. It boots the full context with MockMvc and points
 * the activity and resources base URLs at one in-process mock web server. Subclasses get helpers
 * to insert user rows, fake a logged-in Redis session and queue canned JSON replies. All test data
 * stays in a reserved id range and the t905 prefix, so the after-each cleanup deletes exactly that
 * data and drains leftover mock requests.
 */
package com.norvavel.bwplus.user;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.jupiter.api.AfterEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;

/**
 * Real MariaDB (sso) and Redis; the activity and resources services are a mock web server.
 * Rows use user ids 905000-905099, device/BW ids starting with t905.
 */
@SpringBootTest
@AutoConfigureMockMvc
abstract class UserTestBase {

    static final MockWebServer REMOTE = new MockWebServer();
    static final String KEY_ID = "bwplus-local-key";
    static final String KEY_SECRET = "bwplus-local-secret";

    static {
        // The server starts in the static initializer so its port exists before the dynamic
        // property source below reads it while the context is built.
        try {
            REMOTE.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @DynamicPropertySource
    static void remote(DynamicPropertyRegistry registry) {
        // Both services share one URL, so queued replies are served in enqueue order no matter
        // which service the code calls.
        String url = "http://127.0.0.1:" + REMOTE.getPort();
        registry.add("bwplus.api.activity.baseUrl", () -> url);
        registry.add("bwplus.api.resources.baseUrl", () -> url);
    }

    @Autowired
    MockMvc mvc;
    @Autowired
    JdbcTemplate jdbc;
    @Autowired
    StringRedisTemplate redis;

    /** A user row; level and expiry may be null. */
    void user(int id, String level, Date levelExpire) {
        jdbc.update("INSERT INTO PASSPORT_VERIFY_USER(id, email, mobile, bind_mobile, real_name, level, level_expire_time, create_time)"
                + " VALUES (?,?,?,?,?,?,?,NOW())", id, "t" + id + "@test.local", "0912" + id, 1, "Tester" + id, level, levelExpire);
    }

    /** Logs the user in as the passport service does: Redis hash sso:token_key:&lt;token&gt;. */
    String login(int userId, String deviceId) {
        // The t905- prefix lets cleanUp find the key with its pattern delete.
        String token = "t905-" + UUID.randomUUID();
        Map<String, String> hash = new HashMap<>();
        hash.put("userid_login", String.valueOf(userId));
        hash.put("deviceid_login", deviceId);
        // The session's level field is always "1", independent of the level stored on the user
        // row.
        hash.put("level", "1");
        redis.opsForHash().putAll("sso:token_key:" + token, hash);
        return token;
    }

    /**
     * Each body answers one incoming request, first in, first out.
     */
    static void remoteAnswers(String... bodies) {
        for (String body : bodies) {
            REMOTE.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody(body));
        }
    }

    /**
     * Wraps the coupon in a code-200 envelope with a fixed start date.
     */
    static String coupon(int id, int type, int effect, String unit, int issued) {
        return "{\"code\":200,\"message\":\"ok\",\"result\":{\"id\":" + id + ",\"type\":" + type + ",\"effect\":" + effect
                + ",\"effectUnit\":\"" + unit + "\",\"productname\":\"券" + id + "\",\"goodsDetails\":\"詳情\",\"issued\":" + issued
                + ",\"startDate\":\"2026-01-01T00:00:00.000+00:00\"}}";
    }

    static final String OK = "{\"code\":200,\"message\":\"ok\"}";

    @AfterEach
    void cleanUp() throws InterruptedException {
        jdbc.update("DELETE FROM PASSPORT_VERIFY_USER WHERE id BETWEEN 905000 AND 905099");
        jdbc.update("DELETE FROM MEMBER_CHANGE_RECORD WHERE uid BETWEEN 905000 AND 905099");
        jdbc.update("DELETE FROM BW_BWPLUS_USER_BIND WHERE user_id BETWEEN 905000 AND 905099");
        // Error rows are removed if they match either the test user range or a t905 device id.
        jdbc.update("DELETE FROM CLIENT_ERROR_MESSAGE WHERE user_id BETWEEN 905000 AND 905099 OR device_id LIKE 't905%'");
        jdbc.update("DELETE FROM DEVICE_CHANNEL WHERE device_id LIKE 't905%'");
        jdbc.update("DELETE FROM DEVICE_INFO WHERE device_id LIKE 't905%'");
        redis.delete(redis.keys("sso:token_key:t905-*"));
        // The server is static and shared across tests, so recorded requests a test never read
        // would otherwise reach the next test's takeRequest; the loop ends once the 10 ms poll
        // returns null.
        while (REMOTE.takeRequest(10, java.util.concurrent.TimeUnit.MILLISECONDS) != null) {
            // drop requests a test did not read
        }
    }
}
