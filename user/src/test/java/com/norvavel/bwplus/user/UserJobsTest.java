/*
 * Covers each job of the user service once: client reports, the sound equity, member levels and
 * the user read that other services use. Each test creates fixed t905 users through the inherited
 * user(...) helper and logs them in for a token, or calls the retrofit routes with the shared key
 * headers. It then checks the JSON codes and the rows the controllers wrote. Calls the controllers
 * make to the activity service are answered in order by remoteAnswers and read back from REMOTE,
 * so the number of calls is checked along with their paths.
 */
package com.norvavel.bwplus.user;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;
import org.apache.commons.lang3.time.DateUtils;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

/**
 * One test per job of the user service, through its controllers.
 */
class UserJobsTest extends UserTestBase {

    @Test
    void clientReports() throws Exception {
        user(905001, null, null);
        String token = login(905001, "t905-dev1");
        mvc.perform(post("/client/upErrorMessage").header("token", token).contentType(MediaType.APPLICATION_JSON)
                .content("{\"deviceId\":\"t905-dev1\",\"message\":\"boom\"}")).andExpect(jsonPath("$.code").value(200));
        // The error message is stored under the user of the token, not under the device id in the
        // body.
        assertThat(jdbc.queryForObject("SELECT message FROM CLIENT_ERROR_MESSAGE WHERE user_id=905001", String.class)).isEqualTo("boom");

        // utm_* in the query of utm_url win over the separate fields; the device comes from the login
        mvc.perform(post("/client/bind").header("token", token).contentType(MediaType.APPLICATION_JSON)
                .content("{\"utm_source\":\"fb\",\"utm_medium\":\"post\",\"utm_url\":\"https://x.example/a?utm_source=line&utm_campaign=c1\"}"))
                .andExpect(jsonPath("$.code").value(200));
        // Checks a utm_source taken from utm_url ("line" beats "fb"), a utm_medium kept from the
        // field because the URL has none, and a user and device taken from the login.
        Map<String, Object> channel = jdbc.queryForMap("SELECT * FROM DEVICE_CHANNEL WHERE device_id='t905-dev1'");
        assertThat(channel).containsEntry("user_id", 905001).containsEntry("state", 1).containsEntry("utm_source", "line")
                .containsEntry("utm_campaign", "c1").containsEntry("utm_medium", "post");
        // no login and no device id at all
        mvc.perform(post("/client/bind").contentType(MediaType.APPLICATION_JSON).content("{\"utm_source\":\"fb\"}"))
                .andExpect(jsonPath("$.code").value(1002));

        // Posting the same device twice, android then ios, must leave one row holding the later
        // platform, so the second call updates rather than inserts.
        for (String platform : new String[]{"android", "ios"}) {
            mvc.perform(post("/client/deviceInfo").contentType(MediaType.APPLICATION_JSON)
                    .content("{\"deviceId\":\"t905-dev2\",\"platform\":\"" + platform + "\",\"phoneModel\":\"P1\"}"))
                    .andExpect(jsonPath("$.code").value(200));
        }
        assertThat(jdbc.queryForList("SELECT platform FROM DEVICE_INFO WHERE device_id='t905-dev2'", String.class)).containsExactly("ios");
    }

    @Test
    void soundEquity() throws Exception {
        user(905002, null, null);
        String token = login(905002, "t905-dev3");
        // A user with no sound equity reads back state "0".
        mvc.perform(get("/equity/getSoundEquity").header("token", token))
                .andExpect(jsonPath("$.result.equityName").value("sound")).andExpect(jsonPath("$.result.state").value("0"));
        mvc.perform(post("/equity/updateSoundEquity").header("token", token).param("effect", "1").param("effectUnit", "m"))
                .andExpect(jsonPath("$.code").value(200));
        mvc.perform(get("/equity/getSoundEquity").header("token", token))
                .andExpect(jsonPath("$.result.state").value("1")).andExpect(jsonPath("$.result.expireTime").isNotEmpty());

        // the signed calls of the other services; an unexpired equity is extended from its expiry
        mvc.perform(post("/retrofit/equity/updateSoundEquity").header("accessKeyId", KEY_ID).header("accessKeySecret", KEY_SECRET)
                .param("userId", "905002").param("effect", "2").param("effectUnit", "d")).andExpect(jsonPath("$.code").value(200));
        Date expire = jdbc.queryForObject("SELECT sound_equity_expire_time FROM PASSPORT_VERIFY_USER WHERE id=905002", Date.class);
        // The retrofit call adds 2 days on top of the expiry of one month that the first update
        // set, so the new expiry is about now plus one month plus two days, within 5 seconds.
        assertThat(expire).isCloseTo(DateUtils.addDays(DateUtils.addMonths(new Date(), 1), 2), 5000);
        mvc.perform(get("/retrofit/equity/getSoundEquity").header("accessKeyId", KEY_ID).header("accessKeySecret", KEY_SECRET)
                .param("userId", "905002")).andExpect(jsonPath("$.result.state").value("1"));

        // The retrofit route without key headers answers 100, and the user route without a token
        // answers 1008.
        mvc.perform(get("/retrofit/equity/getSoundEquity").param("userId", "905002")).andExpect(jsonPath("$.code").value(100));
        mvc.perform(get("/equity/getSoundEquity")).andExpect(jsonPath("$.code").value(1008));
        // Without effectUnit the update is refused with 101.
        mvc.perform(post("/equity/updateSoundEquity").header("token", token).param("effect", "1"))
                .andExpect(jsonPath("$.code").value(101));
    }

    @Test
    void memberLevels() throws Exception {
        user(905003, null, null);
        String token = login(905003, "t905-dev4");
        remoteAnswers(coupon(77, 5, 1, "m", 4), OK);
        mvc.perform(post("/member/level/updateBwplusLevel").header("token", token).param("detaileId", "77").param("ticketNumber", "T1"))
                .andExpect(jsonPath("$.code").value(200));
        // The first outgoing call fetches coupon 77's details and carries the same access key id
        // as the service's other signed calls.
        RecordedRequest info = REMOTE.takeRequest(1, TimeUnit.SECONDS);
        assertThat(info.getPath()).isEqualTo("/activity/retrofit/coupondetails/info/77");
        assertThat(info.getHeader("accessKeyId")).isEqualTo(KEY_ID);
        // The second call marks the coupon as issued, so both calls must happen and in this order.
        RecordedRequest update = REMOTE.takeRequest(1, TimeUnit.SECONDS);
        // the activity service adds one to the coupon's stored issued count
        assertThat(update.getMethod() + " " + update.getPath()).isEqualTo("PUT /activity/retrofit/coupondetails/issue/77");

        mvc.perform(get("/member/level/bwplusLevel").header("token", token)).andExpect(jsonPath("$.result").value("3"));
        mvc.perform(get("/member/level/getChangeRecords").header("token", token))
                .andExpect(jsonPath("$.result[0].title").value("券77")).andExpect(jsonPath("$.result[0].level").value("3"))
                .andExpect(jsonPath("$.result[0].serialNumber").value("T1"));
        // Without a token the record list answers 999, not the 1008 of the equity routes.
        mvc.perform(get("/member/level/getChangeRecords")).andExpect(jsonPath("$.code").value(999));

        // the signed calls: coupon fields as form params, then the level read
        user(905004, null, null);
        // Only one remote answer is queued: with the coupon fields sent as form params there is no
        // details fetch, only the issue call.
        remoteAnswers(OK);
        mvc.perform(post("/retrofit/member/level/updateBwplusLevel").header("accessKeyId", KEY_ID).header("accessKeySecret", KEY_SECRET)
                .param("userId", "905004").param("id", "78").param("type", "3").param("effect", "1").param("effectUnit", "y")
                .param("issued", "0").param("productname", "黃金")).andExpect(jsonPath("$.code").value(200));
        assertThat(REMOTE.takeRequest(1, TimeUnit.SECONDS).getPath()).isEqualTo("/activity/retrofit/coupondetails/issue/78");
        mvc.perform(get("/retrofit/member/level/bwplusLevel").header("accessKeyId", KEY_ID).header("accessKeySecret", KEY_SECRET)
                .param("userId", "905004")).andExpect(jsonPath("$.result").value("2"));
        // Without userId and coupon id the signed update answers 999.
        mvc.perform(post("/retrofit/member/level/updateBwplusLevel").header("accessKeyId", KEY_ID).header("accessKeySecret", KEY_SECRET)
                .param("type", "3")).andExpect(jsonPath("$.code").value(999));

        // BW pushes a member's new level
        user(905005, "1", null);
        // A bind row links the user to BW id t905-bw5 with BW level 5 before the push arrives.
        jdbc.update("INSERT INTO BW_BWPLUS_USER_BIND(user_id, bw_user_id, bw_memeber_level, bingtime) VALUES (905005,'t905-bw5',5,NOW())");
        mvc.perform(post("/member/level/bwNotifyUpdateLevel").contentType(MediaType.APPLICATION_JSON)
                .content("[{\"id\":\"t905-bw5\",\"level\":\"7\",\"levelStartDate\":\"2026-01-01 00:00:00\",\"levelEndDate\":\"2099-01-01 00:00:00\"}]"))
                .andExpect(jsonPath("$.code").value(200));
        // A pushed BW level of 7 is stored as level "3" here, with the level expiry taken from
        // levelEndDate.
        assertThat(jdbc.queryForMap("SELECT level, DATE_FORMAT(level_expire_time,'%Y-%m-%d') d FROM PASSPORT_VERIFY_USER WHERE id=905005"))
                .containsEntry("level", "3").containsEntry("d", "2099-01-01");
        // The bind row keeps BW's own level, updated from 5 to 7.
        assertThat(jdbc.queryForObject("SELECT bw_memeber_level FROM BW_BWPLUS_USER_BIND WHERE user_id=905005", Integer.class)).isEqualTo(7);
        // Dates that cannot be parsed reject the push with 1021.
        mvc.perform(post("/member/level/bwNotifyUpdateLevel").contentType(MediaType.APPLICATION_JSON)
                .content("[{\"id\":\"t905-bw5\",\"level\":\"7\",\"levelStartDate\":\"bad\",\"levelEndDate\":\"bad\"}]"))
                .andExpect(jsonPath("$.code").value(1021));
    }

    @Test
    void userInfoForOtherServices() throws Exception {
        user(905006, "1", null);
        mvc.perform(get("/retrofit/user/getUserInfo").header("accessKeyId", KEY_ID).header("accessKeySecret", KEY_SECRET)
                .param("userId", "905006")).andExpect(jsonPath("$.code").value(200))
                .andExpect(jsonPath("$.result.info.mobile").value("0912905006"))
                .andExpect(jsonPath("$.result.info.bindMobile").value(1))
                .andExpect(jsonPath("$.result.info.realname").value("Tester905006"));
        // Without userId the signed read answers 999.
        mvc.perform(get("/retrofit/user/getUserInfo").header("accessKeyId", KEY_ID).header("accessKeySecret", KEY_SECRET))
                .andExpect(jsonPath("$.code").value(999));
    }
}
