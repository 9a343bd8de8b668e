/*
 * Sets up one Spring Boot test context with MockMvc and gives subclasses helpers to seed data, log
 * in and call endpoints. A static block starts a MockWebServer before the context exists, and
 * outsideServers points the user and content base URLs at it. The server's dispatcher answers from
 * LEVELS and EQUITY and records every request in REQUESTS. Data helpers write through
 * JdbcTemplates built from the two qualified data sources. afterSso, afterCms and login queue undo
 * steps, which cleanUp runs newest first after each test before clearing the static maps.
 */
package com.norvavel.bwplus.resources;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.jupiter.api.AfterEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import javax.sql.DataSource;

/**
 * One Spring context against the real sso/opencms databases and Redis. A mock web server answers the
 * user service (bwplusLevel, getSoundEquity) and the BW content API. Rows use ids around 91xxxxx and
 * "res-test" names, and are deleted after each test.
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class ResourcesTestBase {

    /** userId -> level answered by bwplusLevel (default "1") */
    protected static final Map<Integer, String> LEVELS = new ConcurrentHashMap<>();
    /** users whose sound equity is valid */
    protected static final Set<Integer> EQUITY = ConcurrentHashMap.newKeySet();
    /**
     * Every request the mock server received, oldest first. It is a plain ArrayList shared with
     * the server's threads, so both sides lock on it. It is never cleared, so tests read the last
     * entry rather than a count.
     */
    protected static final List<RecordedRequest> REQUESTS = new ArrayList<>();
    /**
     * Static so that it starts once per JVM, before outsideServers reads its port.
     */
    protected static final MockWebServer SERVER = new MockWebServer();
    protected static final ObjectMapper JSON = new ObjectMapper();

    static {
        SERVER.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Takes the same lock the tests use, since dispatch runs on the server's own
                // thread.
                synchronized (REQUESTS) {
                    REQUESTS.add(request);
                }
                String path = request.getPath();
                String body;
                // getPath includes the query string, and startsWith still matches because the
                // query follows the path.
                if (path.startsWith("/user/retrofit/member/level/bwplusLevel")) {
                    Integer userId = Integer.valueOf(request.getRequestUrl().queryParameter("userId"));
                    // The level comes from LEVELS, or "1" for users not put there. For example,
                    // after LEVELS.put(9100004, "2") the result is "2".
                    body = "{\"code\":200,\"message\":\"ok\",\"result\":\"" + LEVELS.getOrDefault(userId, "1") + "\"}";
                } else if (path.startsWith("/user/retrofit/equity/getSoundEquity")) {
                    Integer userId = Integer.valueOf(request.getRequestUrl().queryParameter("userId"));
                    // Only users put in EQUITY get a state 1 sound equity; every other user gets a
                    // null result.
                    body = EQUITY.contains(userId)
                            ? "{\"code\":200,\"message\":\"ok\",\"result\":{\"equityName\":\"sound\",\"state\":\"1\",\"expireTime\":4070908800000}}"
                            : "{\"code\":200,\"message\":\"ok\",\"result\":null}";
                } else if (path.startsWith("/api/Content/GetTitleUrlList")) {
                    String form = request.getBody().readUtf8();
                    String item = "{\"Title\":\"res-test %s\",\"Url\":\"https://www.bw.example/%s\",\"ImgSrc\":\"https://img.bw.example/%s.jpg\","
                            + "\"Content\":\"c\",\"StartTime\":\"2026-01-01 00:00:00\",\"EndTime\":\"2099-12-31 23:59:59\"}";
                    // The id form field picks the prefix: 20111 gives icon, 0000000162 gives lbt,
                    // and any other value gives list.
                    String id = form.contains("id=20111") ? "icon" : form.contains("id=0000000162") ? "lbt" : "list";
                    body = "{\"ErrorCode\":1,\"ErrorMsg\":\"\",\"JData\":["
                            + String.format(item, id + "1", "article/detail?id=" + id + "9101", id + "1") + ","
                            + String.format(item, id + "2", "blog/" + id + "9102", id + "2") + ","
                            + String.format(item, id + "3", "indep/" + id + "9103", id + "3") + "]}";
                    // Cutting at the last ",{" and closing the array again leaves items 1 and 2.
                    // contains also matches row=20 or row=25.
                    if (form.contains("row=2")) {
                        body = body.substring(0, body.lastIndexOf(",{")) + "]}";
                    }
                } else {
                    // Any other path gets a 404 with no body.
                    return new MockResponse().setResponseCode(404);
                }
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
        try {
            // If the server cannot bind a port, class loading fails and no test in the hierarchy
            // runs.
            SERVER.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs before the context starts, so both base URLs already point at the mock server's port.
     */
    @DynamicPropertySource
    static void outsideServers(DynamicPropertyRegistry registry) {
        String url = "http://127.0.0.1:" + SERVER.getPort();
        registry.add("bwplus.api.user.baseUrl", () -> url);
        registry.add("bwplus.api.bwcontent.baseUrl", () -> url);
    }

    @Autowired
    protected MockMvc mvc;
    @Autowired
    protected StringRedisTemplate redis;
    protected JdbcTemplate sso;
    protected JdbcTemplate cms;
    /**
     * Undo steps for the current test. cleanUp runs them in reverse order of registration.
     */
    private final List<Runnable> cleanups = new ArrayList<>();

    /**
     * An autowired method so that each JdbcTemplate is built from its qualified data source, one
     * per database.
     */
    @Autowired
    void dataSources(@Qualifier("ssoDataSource") DataSource ssoDataSource, @Qualifier("opencmsDataSource") DataSource opencmsDataSource) {
        sso = new JdbcTemplate(ssoDataSource);
        cms = new JdbcTemplate(opencmsDataSource);
    }

    /** sso/cms run SQL on that database now; afterSso/afterCms run it after the test. */
    protected void sso(String sql, Object... args) {
        sso.update(sql, args);
    }

    protected void cms(String sql, Object... args) {
        cms.update(sql, args);
    }

    protected void afterSso(String sql, Object... args) {
        // The SQL and its args are captured now and run only in cleanUp.
        cleanups.add(() -> sso.update(sql, args));
    }

    protected void afterCms(String sql, Object... args) {
        cleanups.add(() -> cms.update(sql, args));
    }

    /** A login as the SSO writes it: Redis hash sso:token_key:<token>. */
    protected String login(String token, Integer userId, String deviceId, String level) {
        String key = "sso:token_key:" + token;
        // A null userId leaves userid_login out of the hash.
        if (userId != null) {
            redis.opsForHash().put(key, "userid_login", userId.toString());
        }
        redis.opsForHash().put(key, "deviceid_login", deviceId);
        if (level != null) {
            redis.opsForHash().put(key, "level", level);
        }
        // The Redis key is deleted after the test, whatever fields were written.
        cleanups.add(() -> redis.delete(key));
        return token;
    }

    @AfterEach
    void cleanUp() {
        // Runs newest first. For example, PointTest queues the point_group_limit delete before the
        // point_type delete, so point_type rows go first.
        for (int i = cleanups.size() - 1; i >= 0; i--) {
            cleanups.get(i).run();
        }
        cleanups.clear();
        // LEVELS and EQUITY are static and shared by every test class, so they are reset after
        // each test.
        LEVELS.clear();
        EQUITY.clear();
    }

    protected static MockHttpServletRequestBuilder get(String path) {
        // Each path is prefixed with /resources and the context path is set to match, so
        // controllers see only the part after it.
        return MockMvcRequestBuilders.get("/resources" + path).contextPath("/resources");
    }

    protected static MockHttpServletRequestBuilder post(String path) {
        return MockMvcRequestBuilders.post("/resources" + path).contextPath("/resources");
    }

    /** Performs the request and returns the Wrapper JSON. */
    protected JsonNode call(MockHttpServletRequestBuilder request) throws Exception {
        // The body is parsed whatever the HTTP status, so tests check the code field inside the
        // JSON.
        return JSON.readTree(mvc.perform(request).andReturn().getResponse().getContentAsString(java.nio.charset.StandardCharsets.UTF_8));
    }

    protected Integer ssoInt(String sql, Object... args) {
        // queryForObject throws unless exactly one row is found, and a NULL column gives null.
        return sso.queryForObject(sql, Integer.class, args);
    }

    protected Integer cmsInt(String sql, Object... args) {
        return cms.queryForObject(sql, Integer.class, args);
    }
}
