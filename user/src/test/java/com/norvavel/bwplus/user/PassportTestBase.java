/*
 * Shared Spring Boot setup for the passport tests: a real MariaDB and Redis behind MockMvc, with
 * every outside service replaced by one MockWebServer. A static block installs a dispatcher that
 * answers by path and records each request in SEEN, then starts the server once for the JVM. The
 * @DynamicPropertySource method points every outside base URL at that port before the context
 * starts. Helpers wrap MockMvc calls and JSON reads, and cleanUp removes every row and key that
 * the t906 naming marks as test data after each test.
 */
package com.norvavel.bwplus.user;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.jayway.jsonpath.JsonPath;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.jupiter.api.AfterEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Accounts through PassportVerifyUserController on real MariaDB (sso) and Redis. SSO, BW, Google Play,
 * Apple, the SMS gateway and the resources service are one mock web server answering by path: SSO
 * says yes, BW knows t906-bw@test.local, the stores answer unpaid unless a test sets STORE_PAID.
 * Rows carry e-mails and device ids starting with t906.
 */
@SpringBootTest
@AutoConfigureMockMvc
abstract class PassportTestBase {

    /**
     * Static, so all subclasses and test methods share one server and one port for the life of the
     * JVM.
     */
    static final MockWebServer OUTSIDE = new MockWebServer();
    /**
     * A CopyOnWriteArrayList because the dispatcher adds from the server's threads while tests may
     * read.
     */
    static final List<RecordedRequest> SEEN = new CopyOnWriteArrayList<>();
    /**
     * volatile so a value set by a test thread is seen by the server thread that builds the store
     * answers.
     */
    static volatile boolean STORE_PAID;

    static {
        OUTSIDE.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                SEEN.add(request);
                String path = request.getPath();
                long now = System.currentTimeMillis();
                // 86400000L is a long, so 30 * 86400000L = 2,592,000,000 ms stays exact; as an int
                // product it would pass Integer.MAX_VALUE (2,147,483,647). Unpaid answers expire
                // one day in the past.
                long expiry = STORE_PAID ? now + 30 * 86400000L : now - 86400000L;
                String body;
                if (path.startsWith("/sso/user/")) {
                    // A random UUID makes each SSO token unique, and the t906- prefix lets cleanUp
                    // find its Redis keys.
                    body = "{\"code\":200,\"message\":\"ok\",\"result\":{\"Token\":\"t906-" + UUID.randomUUID() + "\"}}";
                } else if (path.startsWith("/internal/api/external/bw/v1/user")) {
                    // Reads a clone of the body so the recorded request in SEEN still holds its
                    // body unread.
                    String form = request.getBody().clone().readUtf8();
                    // Only this exact e-mail and password pair is found; any other form gets a 404
                    // answer.
                    body = form.contains("email=t906-bw%40test.local") && form.contains("password=bwpw")
                            ? "{\"code\":200,\"data\":{\"id\":\"T906BW\",\"email\":\"t906-bw@test.local\",\"level\":\"7\","
                            + "\"levelStartDate\":\"2026-01-01 00:00:00\",\"levelEndDate\":\"2099-01-01 00:00:00\"}}"
                            : "{\"code\":404,\"message\":\"not found\"}";
                } else if (path.startsWith("/google/")) {
                    // paymentState follows STORE_PAID, and the orderId is derived from the path's
                    // hashCode, so different purchase paths give different order ids.
                    body = "{\"orderId\":\"GPA.t906-" + path.hashCode() + "\",\"paymentState\":" + (STORE_PAID ? 1 : 0)
                            + ",\"startTimeMillis\":\"" + (now - 86400000L) + "\",\"expiryTimeMillis\":\"" + expiry + "\"}";
                } else if (path.startsWith("/apple/")) {
                    body = "{\"status\":0,\"latest_receipt_info\":[{\"product_id\":\"bwplus_archive_1m\",\"original_transaction_id\":\"t906-apple\","
                            + "\"transaction_id\":\"t906-apple-2\",\"purchase_date_ms\":\"" + (now - 86400000L) + "\",\"expires_date_ms\":\"" + expiry + "\"}]}";
                } else {
                    // SMS, resources, the BW mapping and any other path just get a bare success.
                    body = "{\"code\":200,\"message\":\"ok\"}";
                }
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
        // start() can throw IOException, which a static initializer may not throw, so it is
        // wrapped and fails class loading.
        try {
            OUTSIDE.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs before the Spring context is built, so every client bean reads the mock server's URL
     * instead of a real one.
     */
    @DynamicPropertySource
    static void outside(DynamicPropertyRegistry registry) {
        String url = "http://127.0.0.1:" + OUTSIDE.getPort();
        registry.add("bwplus.api.sso.baseUrl", () -> url);
        registry.add("bwplus.api.bw.baseUrl", () -> url);
        registry.add("bwplus.api.bw.mappingUrl", () -> url + "/n/AccountApi/BWPlusMapping");
        registry.add("bwplus.api.resources.baseUrl", () -> url);
        registry.add("bwplus.api.google.rootUrl", () -> url + "/google/");
        registry.add("bwplus.api.apple.verifyReceiptUrl", () -> url + "/apple/verifyReceipt");
        registry.add("bwplus.sms.url", () -> url + "/sms/send");
    }

    @Autowired
    MockMvc mvc;
    @Autowired
    JdbcTemplate jdbc;
    @Autowired
    StringRedisTemplate redis;

    String body(MockHttpServletRequestBuilder request) throws Exception {
        return mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    <T> T read(MockHttpServletRequestBuilder request, String path) throws Exception {
        // The generic type is taken from the assignment at the call site; a mismatch fails as a
        // ClassCastException there.
        return JsonPath.read(body(request), path);
    }

    int code(MockHttpServletRequestBuilder request) throws Exception {
        return read(request, "$.code");
    }

    /** Registers through the controller and returns the new user's id. */
    int register(String email, String password) throws Exception {
        mvc.perform(post("/register").param("email", email).param("password", password).param("realName", "T")
                .param("deviceId", "t906-reg"));
        // Looks the id up by e-mail, so a failed registration surfaces here as an empty-result
        // exception.
        return jdbc.queryForObject("SELECT id FROM PASSPORT_VERIFY_USER WHERE email=?", Integer.class, email);
    }

    /** Token of the newest unexpired link of a type (the part of k after the prefix). */
    String linkToken(int userId, String type) {
        // Ordering by id descending picks the most recently written row of that type for the user.
        String k = jdbc.queryForObject("SELECT k FROM user_verify WHERE user_id=? AND type=? ORDER BY id DESC LIMIT 1", String.class, userId, type);
        return k.substring(k.lastIndexOf(':') + 1);
    }

    /** A registered and activated user, logged in; returns the token. */
    String activeLogin(String email, String password, String deviceId) throws Exception {
        int id = register(email, password);
        jdbc.update("UPDATE PASSPORT_VERIFY_USER SET state=1 WHERE id=?", id);
        // Runs after the state update, because the login of a not yet activated user is refused.
        return read(post("/login").param("username", email).param("password", password).param("deviceId", deviceId), "$.result.token");
    }

    int userId(String email) {
        return jdbc.queryForObject("SELECT id FROM PASSPORT_VERIFY_USER WHERE email=?", Integer.class, email);
    }

    @AfterEach
    void cleanUp() {
        // Subquery reused by most deletes below; it needs the users to still exist, so
        // PASSPORT_VERIFY_USER is deleted last.
        String mine = "user_id IN (SELECT id FROM PASSPORT_VERIFY_USER WHERE email LIKE 't906-%')";
        // Token keys are read from user_verify before its rows are deleted, since afterwards they
        // could no longer be found.
        List<String> keys = jdbc.queryForList("SELECT k FROM user_verify WHERE k LIKE 'sso:token_key:%' AND (" + mine + " OR device_id LIKE 't906-%')", String.class);
        keys.addAll(redis.keys("sso:token_key:t906-*"));
        keys.addAll(redis.keys("1_0906*"));
        redis.delete(keys);
        // Runs only after the Redis deletes that used these rows' keys.
        jdbc.update("DELETE FROM user_verify WHERE " + mine + " OR device_id LIKE 't906-%'");
        for (String table : new String[]{"INAPP_ORDER", "INAPP_ORDER_LOG", "PASSPORT_USER_DEVICE", "BW_BWPLUS_USER_BIND", "DEVICE_CHANNEL"}) {
            jdbc.update("DELETE FROM " + table + " WHERE " + mine);
        }
        // The user ids are still needed to build the third_login keys, so this too comes before
        // the users are deleted.
        jdbc.queryForList("SELECT id FROM PASSPORT_VERIFY_USER WHERE email LIKE 't906-%'", Integer.class)
                .forEach(id -> redis.delete("third_login:" + id));
        jdbc.update("DELETE FROM MEMBER_CHANGE_RECORD WHERE uid IN (SELECT id FROM PASSPORT_VERIFY_USER WHERE email LIKE 't906-%')");
        jdbc.update("DELETE FROM USER_PRIVACY_RECORD WHERE device_id LIKE 't906-%'");
        jdbc.update("DELETE FROM INAPP_NOTITY WHERE content LIKE '%t906-%'");
        jdbc.update("DELETE FROM business_config WHERE business_type='t906'");
        jdbc.update("DELETE FROM PASSPORT_VERIFY_USER WHERE email LIKE 't906-%'");
        SEEN.clear();
        // Resets the shared flag so the next test starts with the stores answering unpaid again.
        STORE_PAID = false;
    }
}
