/*
 * Drives the point endpoints end to end through MockMvc and checks both the JSON answers and the
 * rows the service writes. Before every test, pointRules inserts two daily group caps and three
 * point types. It also queues deletes for every table the tests touch, keyed by the USERS and
 * DEVICES lists, and the base class runs those deletes newest first after the test. Tests log in
 * through Redis, or call anonymously or with the signed headers, and then read balances and
 * history back with ssoInt.
 */
package com.norvavel.bwplus.resources;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.fasterxml.jackson.databind.JsonNode;

import java.time.LocalDate;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Earning, spending and listing points, partner points and the signed point API.
 */
class PointTest extends ResourcesTestBase {

    /**
     * Every user id the tests write points for. A test that uses a new id must be added here, or
     * its rows are not reached by the user-keyed deletes.
     */
    private static final String USERS = "(9100311, 9100313, 9100321, 9100331, 9100341, 9100352)";
    /**
     * Every device id the tests write points for, including the partner pseudo-device
     * 'third-tcd-res-test-tt' that partnerPoints reads back.
     */
    private static final String DEVICES = "('res-test-dev-311', 'res-test-dev-312', 'third-tcd-res-test-tt', 'res-test-dev-341', 'res-test-dev-351', 'res-test-dev-352')";

    @BeforeEach
    void pointRules() {
        // Group 9100301 caps read and listen together at 30 a day, and group 9100302 caps share at
        // 10.
        sso("INSERT INTO point_group_limit (id, name, max_point) VALUES (9100301, 'read', 30), (9100302, 'share', 10)");
        // Each read or listen earns 10 and each share earns 5. Three reads or listens reach the
        // cap, 10 + 10 + 10 = 30, so a fourth earns 0.
        sso("INSERT INTO point_type (type, name, point, valide_day, offline_valide_day, point_group_limit_id) VALUES "
                + "('1', 'read', 10, 3, 1, 9100301), ('2', 'listen', 10, 3, 1, 9100301), ('3', 'share', 5, 3, 1, 9100302)");
        // Queued before the point_type delete, so the newest-first cleanup removes the point types
        // first and the group rows they point at last.
        afterSso("DELETE FROM point_group_limit WHERE id IN (9100301, 9100302)");
        afterSso("DELETE FROM point_type WHERE point_group_limit_id IN (9100301, 9100302)");
        // These deletes only reach rows keyed by user. Rows earned by a device without login carry
        // user_id 0, so the shared tables are cleaned by device id as well.
        for (String table : new String[]{"user_point", "user_daily_current_point", "point_history_list", "user_operate_record", "offine_point_log"}) {
            afterSso("DELETE FROM " + table + " WHERE user_id IN " + USERS);
        }
        for (String table : new String[]{"device_point", "device_daily_current_point", "point_history_list", "user_operate_record", "offine_point_log"}) {
            afterSso("DELETE FROM " + table + " WHERE device_id IN " + DEVICES);
        }
    }

    /**
     * Posts one event as a JSON array with a single item and returns its result field, which is
     * the points earned. uid names the sharer for action 3 and is empty otherwise; duration is
     * fixed at 30.
     */
    private int produce(MockHttpServletRequestBuilder request, String action, String url, String uid) throws Exception {
        // The values are spliced into the JSON as they are, so action, url and uid must not
        // contain quotes or backslashes.
        String body = "[{\"action\":\"" + action + "\",\"url\":\"" + url + "\",\"title\":\"T\",\"uid\":\"" + uid + "\",\"duration\":30}]";
        return call(request.contentType(MediaType.APPLICATION_JSON).content(body)).get("result").asInt();
    }

    /**
     * queryForObject throws when the user has no user_point row, so call this only after points
     * have been written or seeded.
     */
    private int userPoint(int userId) {
        return ssoInt("SELECT valid_point FROM user_point WHERE user_id = ?", userId);
    }

    /** A user earns each url once a day; read and listen share one daily group cap of 30. */
    @Test
    void producePointUnderDailyGroupCaps() throws Exception {
        String token = login("res-test-earn", 9100311, "res-test-dev-311", null);
        // The first read of p1 today earns 10.
        assertEquals(10, produce(post("/point/producePoint").header("token", token), "1", "https://res.example/p1.html?from=a", ""));
        // The same page with a different query string earns 0, so the once-a-day check ignores the
        // query part.
        assertEquals(0, produce(post("/point/producePoint").header("token", token), "1", "https://res.example/p1.html?from=b", ""));
        // The bare url counts as the same page too.
        assertEquals(0, produce(post("/point/producePoint").header("token", token), "1", "https://res.example/p1.html", ""));
        // A new page earns 10, bringing the group total to 20.
        assertEquals(10, produce(post("/point/producePoint").header("token", token), "1", "https://res.example/p2.html", ""));
        // Listen draws on the read group: 20 + 10 = 30, which is the cap.
        assertEquals(10, produce(post("/point/producePoint").header("token", token), "2", "https://res.example/p3.html", ""));
        // With the cap reached, even a page not yet seen earns 0.
        assertEquals(0, produce(post("/point/producePoint").header("token", token), "1", "https://res.example/p4.html", ""));
        // Action 9 has no point_type row and earns 0.
        assertEquals(0, produce(post("/point/producePoint").header("token", token), "9", "https://res.example/p5.html", ""));
        assertEquals(30, userPoint(9100311));

        // sharing credits the sharer, under the share group's cap
        produce(post("/point/producePoint").header("token", token), "3", "https://res.example/p1.html", "9100313");
        // The share posted by 9100311 with uid 9100313 credits 9100313 with the share type's 5,
        // which is within that group's cap of 10.
        assertEquals(5, userPoint(9100313));

        // without login the device earns, recorded with user_id 0
        assertEquals(10, produce(post("/point/producePoint").param("deviceId", "res-test-dev-312"), "1", "https://res.example/p1.html", ""));
        // Points from an anonymous call land in device_point under the deviceId parameter.
        assertEquals(10, ssoInt("SELECT valid_point FROM device_point WHERE device_id = 'res-test-dev-312'"));
        assertEquals(0, ssoInt("SELECT user_id FROM point_history_list WHERE device_id = 'res-test-dev-312'"));
    }

    /**
     * Spends 5 of 20 seeded points, then checks the error codes for an over-balance spend and for
     * a call without login.
     */
    @Test
    void consumePoint() throws Exception {
        // Seeds the balance directly. User 9100321 is in USERS, so this row is deleted after the
        // test.
        sso("INSERT INTO user_point (user_id, valid_point, week_expire_point) VALUES (9100321, 20, 0)");
        String token = login("res-test-spend", 9100321, "res-test-dev-321", null);
        assertEquals(200, call(post("/point/consumePoint").header("token", token).param("point", "5")
                .param("articleUrl", "https://res.example/s.html").param("description", "S").param("type", "-3")).get("code").asInt());
        assertEquals(15, userPoint(9100321));
        // Spending is logged as a negative point row that carries the type parameter, here -3.
        assertEquals(-3, ssoInt("SELECT type FROM point_history_list WHERE user_id = 9100321 AND point = -5"));
        // Asking for 100 when only 15 are left gives code 5001.
        assertEquals(5001, call(post("/point/consumePoint").header("token", token).param("point", "100")).get("code").asInt());
        // A call with no token header gives 999, the same not-logged-in code used in the other
        // tests.
        assertEquals(999, call(post("/point/consumePoint").param("point", "1")).get("code").asInt());
    }

    /**
     * Seeds history rows of 3, 2 and -5 today and 4 yesterday, then checks the per-day totals and
     * the paged rows.
     */
    @Test
    void pointHistoryPerDayAndPaged() throws Exception {
        // The second ? is the age in days, so 0 means today and 1 means yesterday. Device 'd' is
        // not in DEVICES, so these rows are removed by the user-id delete.
        String insert = "INSERT INTO point_history_list (user_id, device_id, type, point, create_date) VALUES (9100331, 'd', 1, ?, now() - INTERVAL ? DAY)";
        sso(insert, 3, 0);
        sso(insert, 2, 0);
        sso(insert, -5, 0);
        sso(insert, 4, 1);
        String token = login("res-test-list", 9100331, "res-test-dev-331", null);
        // Compared with dates the database derives from now(), so the JVM and the database must
        // agree on today's date.
        String today = LocalDate.now().toString();

        JsonNode days = call(get("/point/getEveryDayPointCountByMold").header("token", token).param("mold", "obtain")).get("result");
        // obtain counts only positive rows, grouped by day, which gives two days here.
        assertEquals(2, days.at("/page/total").asInt());
        assertEquals(today, days.at("/page/list/0/date").asText());
        // The newest day comes first. Today's obtain total is 3 + 2 = 5; the -5 row is left out.
        assertEquals(5, days.at("/page/list/0/point").asInt());
        assertEquals(4, days.at("/page/list/1/point").asInt());
        // todayPointCount matches today's obtain total of 5.
        assertEquals(5, days.get("todayPointCount").asInt());

        JsonNode rows = call(get("/point/getMembershipPointInfoByMold").header("token", token)
                .param("mold", "obtain").param("date", today).param("pageSize", "1")).get("result");
        // Today has two obtain rows. With pageSize 1 the list holds one of them, while total still
        // counts both.
        assertEquals(2, rows.at("/page/total").asInt());
        assertEquals(1, rows.at("/page/list").size());
        // use lists the spending rows, here the single -5.
        assertEquals(-5, call(get("/point/getMembershipPointInfoByMold").header("token", token).param("mold", "use")).at("/result/page/list/0/point").asInt());
        // The per-day endpoint does not accept all and answers 5002.
        assertEquals(5002, call(get("/point/getEveryDayPointCountByMold").header("token", token).param("mold", "all")).get("code").asInt());
    }

    /** A partner reader earns on a pseudo-device (one transaction over sso and opencms), then moves the points to a user. */
    @Test
    void partnerPoints() throws Exception {
        // Queued before the inserts, so the deletes run even if an insert or a later step throws.
        afterSso("DELETE FROM corporate WHERE corporate_key = 'res-test-corp'");
        afterCms("DELETE FROM tom_article WHERE title = 'res-test partner'");
        sso("INSERT INTO corporate (name, code, corporate_key) VALUES ('taxi', 'TAIWAN_TAXI', 'res-test-corp')");
        cms("INSERT INTO tom_article (articlepath, type, title) VALUES ('/sites/www.businessweekly.com.tw/res-test/1.html', '1', 'res-test partner')");
        // The p1 cookie carries the corporate_key of the partner; an unknown key is refused below.
        Cookie corp = new Cookie("p1", "res-test-corp");
        // Built once and sent twice. The partner token goes as a parameter, not as a header.
        MockHttpServletRequestBuilder record = post("/point/third/user/record").cookie(corp)
                .param("token", "res-test-tt").param("title", "P").param("url", "https://partner.example/res-test/1.html");
        assertEquals(10, call(record).get("result").asInt());
        // Recording the same url again for the same partner token gives 5004.
        assertEquals(5004, call(record).get("code").asInt());
        assertEquals(10, call(get("/point/third/user/get").cookie(corp).param("token", "res-test-tt")).get("result").asInt());
        // An unknown corporate key gives 5017.
        assertEquals(5017, call(get("/point/third/user/get").cookie(new Cookie("p1", "res-test-none")).param("token", "res-test-tt")).get("code").asInt());

        String token = login("res-test-move", 9100341, "res-test-dev-341", null);
        // Moves the points earned under thirdToken and thirdType to the logged-in user.
        assertEquals(200, call(post("/point/third/point/move").header("token", token)
                .param("thirdToken", "res-test-tt").param("thirdType", "res-test-corp")).get("code").asInt());
        assertEquals(10, userPoint(9100341));
        // queryForObject would throw if the row were gone, so the pseudo-device row stays with 0
        // points.
        assertEquals(0, ssoInt("SELECT valid_point FROM device_point WHERE device_id = 'third-tcd-res-test-tt'"));
        // queryForObject needs exactly one row, so the single history row has been reassigned to
        // the user and keeps its 10.
        assertEquals(10, ssoInt("SELECT point FROM point_history_list WHERE user_id = 9100341"));
    }

    /**
     * Adds the access key pair the retrofit endpoints require. StartupTest shows that a call
     * without these headers gets code 100.
     */
    private MockHttpServletRequestBuilder signed(MockHttpServletRequestBuilder request) {
        return request.header("accessKeyId", "bwplus-local-key").header("accessKeySecret", "bwplus-local-secret");
    }

    @Test
    void signedPointApiForTheOtherServices() throws Exception {
        // A device with no device_point row reads as 0 points.
        assertEquals(0, call(signed(get("/retrofit/point/getDevicePoint")).param("deviceId", "res-test-dev-351")).at("/result/validPoint").asInt());

        // Seeds a device that earned 10 without login: a balance, a daily-limit row under read
        // group 9100301, and a history row with user_id 0.
        sso("INSERT INTO device_point (device_id, valid_point, week_expire_point) VALUES ('res-test-dev-352', 10, 0)");
        sso("INSERT INTO device_daily_current_point (device_id, point_limit_id, date, max_point, update_date) VALUES ('res-test-dev-352', 9100301, now(), 20, now())");
        sso("INSERT INTO point_history_list (user_id, device_id, type, point, create_date, actual_valid_date, extended_days) VALUES (0, 'res-test-dev-352', 1, 10, now(), now(), 2)");
        // Binding moves the device's balance and history to user 9100352.
        assertEquals(200, call(signed(post("/retrofit/point/offlineDataBing")).param("userId", "9100352").param("deviceId", "res-test-dev-352")).get("code").asInt());
        assertEquals(10, userPoint(9100352));
        // The device row stays, now holding 0 points.
        assertEquals(0, ssoInt("SELECT valid_point FROM device_point WHERE device_id = 'res-test-dev-352'"));
        assertEquals(9100352, ssoInt("SELECT user_id FROM point_history_list WHERE device_id = 'res-test-dev-352'"));

        // Spends 4 of the 10 bound points: 10 - 4 = 6.
        assertEquals(200, call(signed(post("/retrofit/point/consumePoint")).param("userId", "9100352").param("deviceId", "res-test-dev-352")
                .param("point", "4").param("articleUrl", "u").param("description", "activity").param("type", "-3")).get("code").asInt());
        assertEquals(6, userPoint(9100352));
        // Even with the signed headers, a call without userId and deviceId gives 999.
        assertEquals(999, call(signed(post("/retrofit/point/consumePoint")).param("point", "4")).get("code").asInt());
    }
}
