/*
 * Shared base for integration tests that run the whole Spring Boot context through MockMvc, with
 * the outside user and resources services replaced by one static MockWebServer and outgoing mail
 * caught by a GreenMail SMTP server. Both servers start once in the static block and are wired
 * into the context through dynamic properties. The dispatcher records every request in CALLS and
 * answers from ANSWERS by path, so a test stubs a remote reply by putting JSON under a path before
 * calling a controller, then checks what was sent with bodies(). Before each test the recorded
 * calls, stubs and mailboxes are reset; after each test it deletes the fixture rows in the test id
 * range, the config rows it added and the login tokens. Helpers insert fixture rows, log a user in
 * by writing the token hash into Redis, and POST form requests whose Wrapper reply is parsed as
 * JSON.
 */
package com.norvavel.bwplus.activity;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * Runs the activity service against the real MariaDB (sso) and Redis. The user and resources
 * services are answered by one mock web server, mail goes to an in-test GreenMail. Rows use ids
 * 940000-940999 and are removed after each test.
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class ActivityTestBase {

    /**
     * Both test users fall in the id range that cleanUp deletes, and cleanUp also removes the
     * tokens login() builds from them.
     */
    protected static final int UID = 940001;
    protected static final int OTHER_UID = 940002;
    protected static final String DEVICE = "act-test-device";
    /**
     * Paths are compared after the query string is cut off, so each constant works both as an
     * ANSWERS key and as a bodies() prefix.
     */
    protected static final String USER_INFO = "/user/retrofit/user/getUserInfo";
    protected static final String SOUND_EQUITY = "/user/retrofit/equity/updateSoundEquity";
    protected static final String LEVEL = "/user/retrofit/member/level/updateBwplusLevel";
    protected static final String CONSUME_POINT = "/resources/retrofit/point/consumePoint";
    /**
     * Answer for any path without a stub: a success wrapper whose result is true.
     */
    protected static final String OK = "{\"code\":200,\"message\":\"操作成功\",\"result\":true}";

    /**
     * Static and started in the static block, so its port is known before remoteUrls registers it
     * and stays the same for every test class.
     */
    protected static final MockWebServer REMOTE = new MockWebServer();
    protected static final GreenMail MAIL;
    /** path -> JSON answer; paths not here answer OK */
    protected static final Map<String, String> ANSWERS = new ConcurrentHashMap<>();
    /**
     * A concurrent list, because the dispatcher adds to it on the server's own threads while the
     * test thread reads it.
     */
    protected static final List<RecordedRequest> CALLS = new CopyOnWriteArrayList<>();

    static {
        REMOTE.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                CALLS.add(request);
                // Drops the query string so a stub also answers requests that carry parameters;
                // for example, /a/b?x=1 looks up /a/b.
                String path = request.getPath().split("\\?")[0];
                return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                        .setBody(ANSWERS.getOrDefault(path, OK));
            }
        });
        int smtpPort;
        // Binding port 0 makes the OS pick a free port; the socket closes when the try block ends,
        // so GreenMail can bind that port right after.
        try (ServerSocket socket = new ServerSocket(0)) {
            // Started without a port, MockWebServer picks a free one itself.
            REMOTE.start();
            smtpPort = socket.getLocalPort();
        } catch (IOException e) {
            // A static initializer cannot throw checked exceptions, so a failure to start is
            // wrapped unchecked and stops the class from loading.
            throw new UncheckedIOException(e);
        }
        MAIL = new GreenMail(new ServerSetup(smtpPort, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        MAIL.start();
    }

    /**
     * Runs before the context starts, pointing both remote base URLs at the one mock server and
     * the mail sender at GreenMail's port.
     */
    @DynamicPropertySource
    static void remoteUrls(DynamicPropertyRegistry registry) {
        String url = "http://127.0.0.1:" + REMOTE.getPort();
        registry.add("bwplus.api.user.baseUrl", () -> url);
        registry.add("bwplus.api.resources.baseUrl", () -> url);
        registry.add("spring.mail.port", () -> MAIL.getSmtp().getPort());
    }

    @Autowired
    protected MockMvc mvc;
    @Autowired
    protected JdbcTemplate db;
    @Autowired
    protected StringRedisTemplate redis;
    protected final ObjectMapper json = new ObjectMapper();
    /**
     * Name and value pairs of the business_config rows that config() inserted during this test, so
     * cleanUp removes only those and leaves rows that already existed.
     */
    private final List<Object[]> configRows = new ArrayList<>();

    @BeforeEach
    void resetRemote() throws Exception {
        // Calls and stubs are static and shared across tests, so they are cleared here;
        // userInfo(1) then puts back the default getUserInfo answer that the clear removed.
        CALLS.clear();
        ANSWERS.clear();
        userInfo(1);
        MAIL.purgeEmailFromAllMailboxes();
    }

    @AfterEach
    void cleanUp() {
        // Ticket rows are matched by owner uid as well as by id, because rows the service creates
        // for a test user can carry ids outside the range.
        db.update("DELETE FROM user_lucky_draw_list WHERE uid BETWEEN 940000 AND 940999 OR id BETWEEN 940000 AND 940999");
        for (String table : new String[]{"lucky_draw_list", "active_list", "user_coupon", "business_active",
                "active_task", "active_gift", "advertising_list"}) {
            db.update("DELETE FROM " + table + " WHERE id BETWEEN 940000 AND 940999");
        }
        // Rows saved through the coupon-details API get generated ids, so they are also matched by
        // the act-test name prefix.
        db.update("DELETE FROM coupon_details WHERE id BETWEEN 940000 AND 940999 OR productname LIKE 'act-test%'");
        for (String table : new String[]{"actvie_task_user", "user_active_gift", "user_podcast_info", "winner_info", "user_address"}) {
            db.update("DELETE FROM " + table + " WHERE user_id BETWEEN 940000 AND 940999");
        }
        // user_id is compared with both test user ids as text and with DEVICE.
        db.update("DELETE FROM user_active WHERE user_id IN ('940001', '940002', ?)", DEVICE);
        for (Object[] row : configRows) {
            // Each stored pair binds to the two placeholders in order.
            db.update("DELETE FROM business_config WHERE business_name = ? AND business_value = ?", row);
        }
        // Removes the token hashes that login() wrote.
        redis.delete(Collections.singletonList("sso:token_key:act-test-" + UID));
        redis.delete(Collections.singletonList("sso:token_key:act-test-" + OTHER_UID));
    }

    /** What the user service answers for getUserInfo. */
    protected void userInfo(int bindMobile) {
        // bindMobile is placed into the reply as given; drawWindowsAndDailyQuota passes 0 to make
        // a draw fail.
        ANSWERS.put(USER_INFO, "{\"code\":200,\"message\":\"操作成功\",\"result\":{\"info\":{\"mobile\":\"0912345678\","
                + "\"bindMobile\":" + bindMobile + ",\"realname\":\"測試用戶\"}}}");
    }

    /** Logs the user in the way the SSO side does and returns the token. */
    protected String login(int uid) {
        // The token is derived from the uid, so logging in the same user twice reuses the same
        // Redis key.
        String token = "act-test-" + uid;
        redis.opsForHash().put("sso:token_key:" + token, "userid_login", String.valueOf(uid));
        redis.opsForHash().put("sso:token_key:" + token, "deviceid_login", DEVICE);
        // The expiry removes a key from Redis even if cleanUp never runs for it.
        redis.expire("sso:token_key:" + token, 1, TimeUnit.HOURS);
        return token;
    }

    /** Adds a business_config row unless one of that name exists; removed after the test. */
    protected void config(String name, String type, String value) {
        // Inserts nothing when a row with that name already exists, so the test then runs against
        // the existing value rather than the one given.
        Integer n = db.queryForObject("SELECT COUNT(*) FROM business_config WHERE business_name = ?", Integer.class, name);
        if (n == 0) {
            db.update("INSERT INTO business_config (business_name, business_type, business_value) VALUES (?, ?, ?)", name, type, value);
            configRows.add(new Object[]{name, value});
        }
    }

    /** insert("table", "col", value, "col", value, ...) */
    protected void insert(String table, Object... colValues) {
        List<String> cols = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        // Arguments alternate column name and value; an odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < colValues.length; i += 2) {
            cols.add((String) colValues[i]);
            values.add(colValues[i + 1]);
        }
        // Table and column names go into the SQL text as given, while values are bound; for
        // example, insert("t", "a", 1, "b", 2) runs INSERT INTO t (a, b) VALUES (?, ?) with 1 and
        // 2.
        db.update("INSERT INTO " + table + " (" + String.join(", ", cols) + ") VALUES ("
                + cols.stream().map(c -> "?").collect(Collectors.joining(", ")) + ")", values.toArray());
    }

    /** now plus the given hours */
    protected static Timestamp hours(int h) {
        // The long literal turns the product into a long, so 24 * 30 = 720 hours gives
        // 2,592,000,000 ms with no int overflow; a negative h gives a time in the past.
        return new Timestamp(System.currentTimeMillis() + h * 3600_000L);
    }

    protected void goods(int id, int status, Timestamp drawDate) {
        // Every goods row costs 10 points and starts with zero clicks and redemptions; the draw
        // tests check against these values.
        insert("lucky_draw_list", "id", id, "name", "act-test goods " + id, "logo", "logo.png", "price", 100, "point", 10,
                "lucky_draw_count", 1, "lucky_draw_date", drawDate, "click_times", 0, "redeem_times", 0, "status", status);
    }

    protected void active(int id, int goodsId, String type, Timestamp start, Timestamp end, int frequency) {
        insert("active_list", "id", id, "goods_id", goodsId, "type", type, "start_date", start, "end_date", end, "frequency", frequency);
    }

    protected void coupon(int id, int type, Timestamp end) {
        // goods_details holds {password} and {link} placeholders, which obtainDetails fills from
        // the ticket row; the coupon is valid from a day ago until end.
        insert("coupon_details", "id", id, "type", type, "productname", "act-test coupon " + id, "goods_details",
                "code {password} at {link}", "picture", "p.png", "market_price", "99", "effect", 1, "effect_unit", "m",
                "start_date", hours(-24), "end_date", end, "issued", 0, "limit_number", 10);
    }

    protected void ticket(int id, int uid, int type, String number, int status, int activeId) {
        // Every ticket is created an hour ago with the same phone as the default getUserInfo
        // answer.
        insert("user_lucky_draw_list", "id", id, "uid", uid, "type", type, "ticket_number", number, "status", status,
                "redeem_active_id", activeId, "create_time", hours(-1), "phone", "0912345678");
    }

    /** POSTs to a controller of the service (form parameters), answers the Wrapper as JSON. */
    protected JsonNode call(String path, String token, Object... params) throws Exception {
        MockHttpServletRequestBuilder request = post(path);
        // With a null token the header is left off, which lets tests act as an anonymous caller.
        if (token != null) {
            request.header("token", token);
        }
        for (int i = 0; i < params.length; i += 2) {
            // Values pass through String.valueOf, so numbers and booleans arrive as form text.
            request.param((String) params[i], String.valueOf(params[i + 1]));
        }
        return send(request);
    }

    protected JsonNode send(MockHttpServletRequestBuilder request) throws Exception {
        // The body is decoded as UTF-8 explicitly because the replies carry non-ASCII messages.
        return json.readTree(mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    /** The calls the mock user/resources server got on that path, bodies read. */
    protected List<String> bodies(String path) {
        // Matches by prefix on the full path, query included; clone() reads from a copy of the
        // body buffer, so repeated bodies() calls still see each body.
        return CALLS.stream().filter(c -> c.getPath().startsWith(path)).map(c -> c.getBody().clone().readUtf8()).collect(Collectors.toList());
    }

    protected Integer count(String sql, Object... args) {
        // Reads the first column of a single-row result; JdbcTemplate throws when the query
        // returns no row.
        return db.queryForObject(sql, Integer.class, args);
    }
}
