/*
 * Pins the account rules of the passport controller by driving it through MockMvc, then checking
 * the sso tables, the Redis token hashes and the JSON codes it returns. Each test builds its own
 * t906 users with the helpers it inherits, which register through the controller and set state=1
 * straight in the database to count as activated. The tests then move rows by hand, such as
 * clearing or backdating end_time or deleting a Redis hash, to reach states a real client could
 * not reach quickly. The store test flips the shared STORE_PAID flag that the mock web server
 * reads, and the base cleanup resets it afterwards.
 */
package com.norvavel.bwplus.user;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

/**
 * The rules the account jobs rest on.
 */
class PassportRulesTest extends PassportTestBase {

    @Test
    void passwordsAreSaltedHashesAndChecked() throws Exception {
        // Both users get the same password, so any difference in their stored hashes can only come
        // from the salt.
        int a = register("t906-h1@test.local", "Same123");
        int b = register("t906-h2@test.local", "Same123");
        Map<String, Object> ra = jdbc.queryForMap("SELECT password, salt FROM PASSPORT_VERIFY_USER WHERE id=?", a);
        Map<String, Object> rb = jdbc.queryForMap("SELECT password, salt FROM PASSPORT_VERIFY_USER WHERE id=?", b);
        // The stored password is 40 lowercase hex characters, and equal passwords still give
        // different hashes.
        assertThat((String) ra.get("password")).matches("[0-9a-f]{40}").isNotEqualTo(rb.get("password"));
        assertThat((String) ra.get("salt")).hasSize(24).isNotEqualTo(rb.get("salt"));
        // not activated yet, then wrong and right passwords
        assertThat(code(post("/login").param("username", "t906-h1@test.local").param("password", "Same123"))).isEqualTo(1014);
        jdbc.update("UPDATE PASSPORT_VERIFY_USER SET state=1 WHERE id=?", a);
        // A wrong password (only its case differs) and an unknown e-mail on the next line give the
        // same code, so the two cases are not told apart.
        assertThat(code(post("/login").param("username", "t906-h1@test.local").param("password", "same123"))).isEqualTo(1013);
        assertThat(code(post("/login").param("username", "t906-none@test.local").param("password", "Same123"))).isEqualTo(1013);
        String token = read(post("/login").param("username", "t906-h1@test.local").param("password", "Same123"), "$.result.token");
        // The old password is checked before any change is made; "wrong" gets its own code.
        assertThat(code(post("/updatePassword").header("token", token).param("oldPassword", "wrong").param("newPassword", "N1"))).isEqualTo(1012);
        assertThat(code(post("/needForgetPassword").header("token", token))).isEqualTo(101);
    }

    @Test
    void tokensHoldInRedisThenInUserVerifyUntilTheirEnd() throws Exception {
        String token = activeLogin("t906-tk@test.local", "Pw123456", "t906-dev9");
        int id = userId("t906-tk@test.local");
        // without the Redis hash the user_verify row still carries the login
        redis.delete("sso:token_key:" + token);
        mvc.perform(post("/getUserInfo").header("token", token)).andExpect(jsonPath("$.result.info.id").value(id));
        // a still valid token is kept by tmpLogin
        mvc.perform(post("/tmpLogin").header("token", token)).andExpect(jsonPath("$.result.token").value(token))
                .andExpect(jsonPath("$.result.userId").value(id));
        // a row stored without an end time does not expire
        redis.delete("sso:token_key:" + token);
        jdbc.update("UPDATE user_verify SET end_time=NULL WHERE k=?", "sso:token_key:" + token);
        mvc.perform(post("/getUserInfo").header("token", token)).andExpect(jsonPath("$.result.info.id").value(id));
        // Backdating end_time by a minute ends the stored login, and the lookup now fails with
        // 999.
        jdbc.update("UPDATE user_verify SET end_time=NOW() - INTERVAL 1 MINUTE WHERE k=?", "sso:token_key:" + token);
        assertThat(code(post("/getUserInfo").header("token", token))).isEqualTo(999);
        // an ended token gives a new device token
        String next = read(post("/tmpLogin").header("token", token).param("deviceId", "t906-dev9"), "$.result.token");
        assertThat(next).isNotEqualTo(token);
        // The new token's Redis TTL must exceed 29 days, that is 29 * 24 * 3600 = 2,505,600
        // seconds.
        assertThat(redis.getExpire("sso:token_key:" + next)).isGreaterThan(29L * 24 * 3600);
    }

    @Test
    void linksWorkOnceAndNotAfterTheirEnd() throws Exception {
        int id = register("t906-ln@test.local", "Pw123456");
        String activate = linkToken(id, "reg_activate");
        // Backdating end_time on the reg_activate row makes its link count as ended before it is
        // ever used.
        jdbc.update("UPDATE user_verify SET end_time=NOW() - INTERVAL 1 MINUTE WHERE user_id=? AND type='reg_activate'", id);
        assertThat(body(get("/activateRegister/" + activate))).isEqualTo("<h1>啟用鏈結已失效</h1>");
        // A resend writes a new reg_activate row, which linkToken then picks up as the newest one.
        assertThat(code(post("/reSendRegActivateEmail").param("email", "t906-ln@test.local"))).isEqualTo(200);
        activate = linkToken(id, "reg_activate");
        assertThat(body(get("/activateRegister/" + activate))).isEqualTo("<h1>操作成功</h1>");
        // The same link a second time gets the same page as an ended link, so a link can be used
        // only once.
        assertThat(body(get("/activateRegister/" + activate))).isEqualTo("<h1>啟用鏈結已失效</h1>");

        mvc.perform(post("/forgetPassword").param("email", "t906-ln@test.local"));
        String reset = linkToken(id, "forgetpwd_activate");
        // The page link does not change the password itself; it redirects to a URL whose query
        // holds the encrypted e-mail, and the form post needs that value.
        String location = mvc.perform(get("/activateForgetPassword/" + reset)).andReturn().getResponse().getRedirectedUrl();
        // Takes everything after the first '=' in the redirect URL and URL-decodes it back to the
        // value the form expects.
        String encrypEmail = java.net.URLDecoder.decode(location.substring(location.indexOf('=') + 1), "UTF-8");
        assertThat(code(post("/activateForgetPassword").param("encrypEmail", encrypEmail).param("password", "Pw2"))).isEqualTo(200);
        // used: neither the page link nor the form works again
        assertThat(code(get("/activateForgetPassword/" + reset))).isEqualTo(1006);
        assertThat(code(post("/activateForgetPassword").param("encrypEmail", encrypEmail).param("password", "Pw3"))).isEqualTo(1006);
        // ended
        mvc.perform(post("/forgetPassword").param("email", "t906-ln@test.local"));
        // A fresh forget-password link is backdated, so both the page and the form must refuse it
        // as ended.
        jdbc.update("UPDATE user_verify SET end_time=NOW() - INTERVAL 1 MINUTE WHERE user_id=? AND type='forgetpwd_activate'", id);
        assertThat(code(get("/activateForgetPassword/" + linkToken(id, "forgetpwd_activate")))).isEqualTo(1006);
        assertThat(code(post("/activateForgetPassword").param("encrypEmail", encrypEmail).param("password", "Pw3"))).isEqualTo(1006);
    }

    @Test
    void onlyWhatTheStoreConfirmsPaidIsGranted() throws Exception {
        String token = activeLogin("t906-st@test.local", "Pw123456", "t906-dev10");
        int id = userId("t906-st@test.local");
        String google = "{\"purchases_list\":[{\"packageName\":\"app.t906\",\"productId\":\"bwplus_archive_1m\",\"purchaseToken\":\"p9\"}]}";
        mvc.perform(post("/upGoogleInappOrder").header("token", token).contentType(MediaType.APPLICATION_JSON).content(google));
        mvc.perform(post("/upAppleInappOrder").header("token", token).contentType(MediaType.APPLICATION_JSON)
                .content("{\"receipt_data\":\"r9\",\"product_id\":\"bwplus_archive_1m\"}"));
        // Both stores answer unpaid at first, so the level stays null and every stored order keeps
        // state 0.
        assertThat(jdbc.queryForObject("SELECT level FROM PASSPORT_VERIFY_USER WHERE id=?", String.class, id)).isNull();
        assertThat(jdbc.queryForList("SELECT state FROM INAPP_ORDER WHERE user_id=?", Integer.class, id)).containsOnly(0);

        // From here on the mock Google answer carries paymentState 1 and an expiry 30 days ahead.
        STORE_PAID = true;
        mvc.perform(post("/upGoogleInappOrder").header("token", token).contentType(MediaType.APPLICATION_JSON).content(google));
        // Checked in SQL, so the level expiry must lie more than 29 days past the database's own
        // NOW().
        Map<String, Object> user = jdbc.queryForMap("SELECT level, level_expire_time > NOW() + INTERVAL 29 DAY AS later FROM PASSPORT_VERIFY_USER WHERE id=?", id);
        assertThat(user.get("level")).isEqualTo("3");
        assertThat(((Number) user.get("later")).intValue()).isEqualTo(1);
        // The grant also reaches the Redis hash of the live token, so the open session sees the
        // new level.
        assertThat(redis.opsForHash().get("sso:token_key:" + token, "level")).isEqualTo("3");
        assertThat(jdbc.queryForObject("SELECT title FROM MEMBER_CHANGE_RECORD WHERE uid=?", String.class, id)).isEqualTo("bwplus_archive_1m");
    }
}
