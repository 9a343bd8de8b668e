/*
 * Drives PassportVerifyUserController through MockMvc, one test per group of endpoints. Each test
 * checks the reply's code together with its side effects: in the database, in Redis under
 * sso:token_key:<token>, and in the requests the stubbed remote services recorded in SEEN. Most
 * tests start from a device token from /tmpLogin or a logged-in user from activeLogin, then pass
 * that token in the token header; the tests check that calls without it fail with 999 or 1002.
 * User ids come from userId(email), and activation and reset links from linkToken(id, kind).
 */
package com.norvavel.bwplus.user;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.cookie;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrlPattern;

import java.util.Map;

import javax.servlet.http.Cookie;

import okhttp3.mockwebserver.RecordedRequest;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.MediaType;

/**
 * One test per job of PassportVerifyUserController.
 */
class PassportJobsTest extends PassportTestBase {

    @Test
    void registrationAndActivation() throws Exception {
        // Registering the same e-mail again fails with 1005, the same code checkEmailAvailable
        // gives for a taken address. An unknown address gives 1008, and checkActivate gives 1014
        // for one not yet activated.
        int id = register("t906-reg@test.local", "Pw123456");
        assertThat(code(post("/register").param("email", "t906-reg@test.local").param("password", "x"))).isEqualTo(1005);
        assertThat(SEEN).extracting(RecordedRequest::getPath).contains("/sso/user/register");
        assertThat(code(post("/checkEmailAvailable").param("email", "t906-reg@test.local"))).isEqualTo(1005);
        assertThat(code(post("/checkEmailAvailable").param("email", "t906-none@test.local"))).isEqualTo(1008);
        assertThat(code(post("/checkActivate").param("email", "t906-reg@test.local"))).isEqualTo(1014);
        // a new mail replaces the link of the first one
        String first = linkToken(id, "reg_activate");
        // Both /reSendRegActivateEmail and /loginBtnSendEmail send a mail while the account is
        // unactivated. The token read before them must now fail, while the one read after them
        // activates the account and reaches /sso/user/activate.
        assertThat(code(post("/reSendRegActivateEmail").param("email", "t906-reg@test.local"))).isEqualTo(200);
        assertThat(code(post("/loginBtnSendEmail").param("email", "t906-reg@test.local"))).isEqualTo(200);
        assertThat(body(get("/activateRegister/" + first))).isEqualTo("<h1>啟用鏈結已失效</h1>");
        assertThat(body(get("/activateRegister/" + linkToken(id, "reg_activate")))).isEqualTo("<h1>操作成功</h1>");
        assertThat(SEEN).extracting(RecordedRequest::getPath).contains("/sso/user/activate");
        // Once activated, checkActivate answers 1009 with "BWPlus ID" as result, and a resend is
        // refused with that same 1009.
        mvc.perform(post("/checkActivate").param("email", "t906-reg@test.local"))
                .andExpect(jsonPath("$.code").value(1009)).andExpect(jsonPath("$.result").value("BWPlus ID"));
        assertThat(code(post("/reSendRegActivateEmail").param("email", "t906-reg@test.local"))).isEqualTo(1009);
    }

    @Test
    @ExtendWith(OutputCaptureExtension.class)
    void loginAndLogout(CapturedOutput output) throws Exception {
        // A login by device alone yields a token whose Redis hash names the device but carries no
        // user id.
        String deviceToken = read(post("/tmpLogin").param("deviceId", "t906-dev1"), "$.result.token");
        assertThat(redis.opsForHash().entries("sso:token_key:" + deviceToken)).containsEntry("deviceid_login", "t906-dev1")
                .doesNotContainKey("userid_login");
        int id = register("t906-login@test.local", "Pw123456");
        // The registered account is set to state 1 directly in SQL, skipping the activation mail,
        // before logging in.
        jdbc.update("UPDATE PASSPORT_VERIFY_USER SET state=1 WHERE id=?", id);
        // The login sends the device token in the header and the fdl cookie URL-encoded, and must
        // set a user_id cookie holding the new user's id.
        String token = com.jayway.jsonpath.JsonPath.read(mvc.perform(post("/login").param("username", "t906-login@test.local")
                .param("password", "Pw123456").header("token", deviceToken).cookie(new Cookie("fdl", "%7B%22utm_source%22%3A%22t906%22%7D")))
                .andExpect(cookie().value("user_id", String.valueOf(id)))
                .andReturn().getResponse().getContentAsString(), "$.result.token");
        // the login replaces the device token and keeps its device
        Map<Object, Object> hash = redis.opsForHash().entries("sso:token_key:" + token);
        assertThat(hash).containsEntry("userid_login", String.valueOf(id)).containsEntry("deviceid_login", "t906-dev1").containsEntry("level", "1");
        assertThat(redis.hasKey("sso:token_key:" + deviceToken)).isFalse();
        // The session is also written to user_verify under the same Redis key, ending more than 29
        // days from now. The device is linked to the user with status 1.
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM user_verify WHERE k=? AND user_id=? AND end_time > NOW() + INTERVAL 29 DAY",
                Integer.class, "sso:token_key:" + token, id)).isEqualTo(1);
        assertThat(jdbc.queryForObject("SELECT status FROM PASSPORT_USER_DEVICE WHERE user_id=? AND device_id='t906-dev1'", Integer.class, id)).isEqualTo(1);
        // the fdl cookie arrives URL-encoded and records the channel
        assertThat(jdbc.queryForObject("SELECT utm_source FROM DEVICE_CHANNEL WHERE user_id=?", String.class, id)).isEqualTo("t906");
        assertThat(SEEN).extracting(RecordedRequest::getPath).contains("/sso/user/login", "/resources/retrofit/point/offlineDataBing");

        assertThat(code(get("/lastUseClient").header("token", token))).isEqualTo(200);
        assertThat(jdbc.queryForObject("SELECT last_use_client_time FROM PASSPORT_VERIFY_USER WHERE id=?", java.util.Date.class, id)).isNotNull();

        // Logging out deletes the user token and returns a fresh one still tied to t906-dev1.
        String next = read(post("/logOut").header("token", token), "$.result.token");
        assertThat(redis.hasKey("sso:token_key:" + token)).isFalse();
        assertThat(redis.opsForHash().get("sso:token_key:" + next, "deviceid_login")).isEqualTo("t906-dev1");
        // Without a token /logOut fails with 999, and /tmpLogin without deviceId fails with 1002.
        assertThat(code(post("/logOut"))).isEqualTo(999);
        assertThat(code(post("/tmpLogin"))).isEqualTo(1002);
        // the request log shows neither the password nor the tokens
        assertThat(output.getOut()).contains("/user/login").doesNotContain("Pw123456").doesNotContain(token).doesNotContain(deviceToken);
    }

    @Test
    void socialLogin() throws Exception {
        String deviceToken = read(post("/tmpLogin").param("deviceId", "t906-dev2"), "$.result.token");
        // loginMethod 3 with a new e-mail creates the user outright with state 1 and user_from 3.
        // The json parameter is stored verbatim under third_login:<id>.
        String token = read(post("/socialLoginMember").param("email", "t906-g@test.local").param("thirdId", "g1").param("loginMethod", "3")
                .header("token", deviceToken).param("json", "{\"sub\":\"g1\"}"), "$.result.token");
        // the device comes from the device login's token, as @LoginDevice resolves it
        assertThat(redis.opsForHash().entries("sso:token_key:" + token)).containsEntry("deviceid_login", "t906-dev2").containsEntry("level", "1");
        int id = userId("t906-g@test.local");
        assertThat(jdbc.queryForMap("SELECT state, user_from FROM PASSPORT_VERIFY_USER WHERE id=?", id)).containsEntry("state", 1).containsEntry("user_from", 3);
        assertThat(redis.opsForValue().get("third_login:" + id)).isEqualTo("{\"sub\":\"g1\"}");
        // the same e-mail from another provider needs the user's consent to bind
        assertThat(code(post("/socialLoginMember").param("email", "t906-g@test.local").param("loginMethod", "2"))).isEqualTo(1027);
        assertThat(code(post("/socialLoginMember").param("email", "t906-g@test.local").param("loginMethod", "2").param("bindOldEmail", "true"))).isEqualTo(200);
        assertThat(SEEN).extracting(RecordedRequest::getPath).contains("/sso/user/thirdLogin", "/sso/user/bindThirdUser");
        // Without an e-mail the social login fails with 1023.
        assertThat(code(post("/socialLoginMember").param("loginMethod", "3"))).isEqualTo(1023);

        // BW members: checked by BW, their BW level 7 becomes diamond
        assertThat(code(post("/socialLoginMember").param("email", "t906-bw@test.local").param("password", "bad").param("loginMethod", "6"))).isEqualTo(1022);
        mvc.perform(post("/socialLoginMember").param("email", "t906-bw@test.local").param("password", "bwpw").param("loginMethod", "6")
                .param("deviceId", "t906-dev3")).andExpect(jsonPath("$.result.level").value("3"));
        int bw = userId("t906-bw@test.local");
        assertThat(jdbc.queryForObject("SELECT bw_user_id FROM BW_BWPLUS_USER_BIND WHERE user_id=?", String.class, bw)).isEqualTo("T906BW");
        assertThat(SEEN).extracting(RecordedRequest::getPath).contains("/n/AccountApi/BWPlusMapping");
    }

    @Test
    void passwords() throws Exception {
        String token = activeLogin("t906-pw@test.local", "Pw123456", "t906-dev4");
        int id = userId("t906-pw@test.local");
        // The token identifies whose password changes, and the same call without it gets 999.
        // needForgetPassword, which sets a first password, is refused with 1024 for an account
        // that already has one.
        assertThat(code(post("/updatePassword").header("token", token).param("oldPassword", "Pw123456").param("newPassword", "Pw2"))).isEqualTo(200);
        assertThat(code(post("/updatePassword").param("oldPassword", "Pw2").param("newPassword", "Pw3"))).isEqualTo(999);
        assertThat(code(post("/needForgetPassword").header("token", token).param("password", "Pw3"))).isEqualTo(1024);

        assertThat(code(post("/forgetPassword").param("email", "t906-pw@test.local"))).isEqualTo(200);
        assertThat(code(post("/forgetPassword").param("email", "t906-none@test.local"))).isEqualTo(1008);
        // The reset link redirects to resetPassword.html with the e-mail encrypted in the query.
        // Everything after the first '=' is URL-decoded and posted back, while an unparsable value
        // gets 1007.
        String location = mvc.perform(get("/activateForgetPassword/" + linkToken(id, "forgetpwd_activate")))
                .andExpect(redirectedUrlPattern("http://*/resetPassword.html?encrypEmail=*")).andReturn().getResponse().getRedirectedUrl();
        String encrypEmail = java.net.URLDecoder.decode(location.substring(location.indexOf('=') + 1), "UTF-8");
        assertThat(code(post("/activateForgetPassword").param("encrypEmail", "garbage").param("password", "Pw4"))).isEqualTo(1007);
        assertThat(code(post("/activateForgetPassword").param("encrypEmail", encrypEmail).param("password", "Pw4"))).isEqualTo(200);
        assertThat(code(post("/login").param("username", "t906-pw@test.local").param("password", "Pw4"))).isEqualTo(200);
        assertThat(SEEN).extracting(RecordedRequest::getPath).contains("/sso/user/updatePassword", "/sso/user/forgetPassword");

        // a third-party account has no password of ours: no reset mail, but it may set one once
        String social = read(post("/socialLoginMember").param("email", "t906-fb@test.local").param("loginMethod", "2"), "$.result.token");
        // The reset mail is refused with 1011, setting the password then returns 200, and
        // afterwards Fb123 logs in like any password.
        assertThat(code(post("/forgetPassword").param("email", "t906-fb@test.local"))).isEqualTo(1011);
        assertThat(code(post("/needForgetPassword").header("token", social).param("password", "Fb123"))).isEqualTo(200);
        assertThat(code(post("/login").param("username", "t906-fb@test.local").param("password", "Fb123"))).isEqualTo(200);
    }

    @Test
    void profile() throws Exception {
        String token = activeLogin("t906-me@test.local", "Pw123456", "t906-dev5");
        int id = userId("t906-me@test.local");
        // The level parameter is ignored: the column stays null, yet getUserInfo later reports
        // level 1 for this user.
        assertThat(code(post("/updateUserMessage").header("token", token).param("realName", "Ann").param("unbindmobile", "0906000001")
                .param("sex", "2").param("birthday", "1990-05-06").param("level", "3"))).isEqualTo(200);
        assertThat(jdbc.queryForMap("SELECT real_name, unbindmobile, sex, level FROM PASSPORT_VERIFY_USER WHERE id=?", id))
                .containsEntry("real_name", "Ann").containsEntry("unbindmobile", "0906000001").containsEntry("sex", 2).containsEntry("level", null);
        // A mobile number like "123" is rejected with 1004, the same code sendOneSMS uses.
        assertThat(code(post("/updateUserMessage").header("token", token).param("unbindmobile", "123"))).isEqualTo(1004);

        mvc.perform(post("/getUserInfo").header("token", token)).andExpect(jsonPath("$.result.info.id").value(id))
                .andExpect(jsonPath("$.result.info.realname").value("Ann")).andExpect(jsonPath("$.result.info.level").value("1"));
        // With a deviceId but no token, getUserInfo still answers, but with an empty id; with
        // neither it fails with 999.
        mvc.perform(post("/getUserInfo").param("deviceId", "t906-anon")).andExpect(jsonPath("$.result.info.id").isEmpty());
        assertThat(code(post("/getUserInfo"))).isEqualTo(999);

        // record stores the user id against the device of the token, t906-dev5 here; without a
        // token it gets 1002.
        assertThat(code(post("/record").header("token", token))).isEqualTo(200);
        assertThat(jdbc.queryForObject("SELECT user_id FROM USER_PRIVACY_RECORD WHERE device_id='t906-dev5'", String.class)).isEqualTo(String.valueOf(id));
        assertThat(code(post("/record"))).isEqualTo(1002);
    }

    @Test
    void mobileBinding() throws Exception {
        String token = activeLogin("t906-sms@test.local", "Pw123456", "t906-dev6");
        assertThat(code(post("/sendOneSMS").header("token", token).param("mobile", "123"))).isEqualTo(1004);
        // A valid number returns 300 and leaves a code in Redis under "1_" plus the number, which
        // the test finds in the body of the /sms/send request.
        assertThat(read(post("/sendOneSMS").header("token", token).param("mobile", "0906000002"), "$.result").toString()).isEqualTo("300");
        String code = redis.opsForValue().get("1_0906000002");
        RecordedRequest sms = SEEN.stream().filter(r -> r.getPath().equals("/sms/send")).findFirst().orElseThrow();
        assertThat(sms.getBody().readUtf8()).contains("mobile=0906000002").contains(code);

        // A code that does not match gets 1019. The right one writes mobile, bind_mobile 1 and
        // state 3 to the user and deletes the Redis code, and a later send for another number gets
        // 1020.
        assertThat(code(post("/bindMobile").header("token", token).param("mobile", "0906000002").param("code", "x" + code))).isEqualTo(1019);
        assertThat(code(post("/bindMobile").header("token", token).param("mobile", "0906000002").param("code", code))).isEqualTo(200);
        assertThat(jdbc.queryForMap("SELECT mobile, bind_mobile, state FROM PASSPORT_VERIFY_USER WHERE email='t906-sms@test.local'"))
                .containsEntry("mobile", "0906000002").containsEntry("bind_mobile", 1).containsEntry("state", 3);
        assertThat(redis.hasKey("1_0906000002")).isFalse();
        assertThat(code(post("/sendOneSMS").header("token", token).param("mobile", "0906000003"))).isEqualTo(1020);
    }

    @Test
    void inappPurchases() throws Exception {
        // Four business_config rows share business_type t906, which getInappInfo takes as its type
        // parameter. inappProduct holds the products as a JSON array, and inapPparentTitle holds
        // the parentTitle shown in the reply.
        jdbc.update("INSERT INTO business_config(business_name, business_type, business_value) VALUES ('inappProduct','t906',?),"
                + "('inapPparentTitle','t906','典藏'),('inappSubTitle','t906','sub'),('inappNote','t906','note')",
                "[{\"productId\":\"bwplus_archive_1m\",\"name\":\"月訂方案\",\"bestBargain\":false}]");
        mvc.perform(get("/getInappInfo").param("type", "t906")).andExpect(jsonPath("$.errorCode").value(200))
                .andExpect(jsonPath("$.jDate.parentTitle").value("典藏")).andExpect(jsonPath("$.jDate.products[0].productId").value("bwplus_archive_1m"));

        String token = activeLogin("t906-buy@test.local", "Pw123456", "t906-dev7");
        int id = userId("t906-buy@test.local");
        // A Google order is checked against the androidpublisher subscriptions path built from its
        // package name, product id and purchase token. The first entry of the reply carries
        // paymentState 0.
        mvc.perform(post("/upGoogleInappOrder").header("token", token).contentType(MediaType.APPLICATION_JSON)
                        .content("{\"purchases_list\":[{\"packageName\":\"app.t906\",\"productId\":\"bwplus_archive_1m\",\"purchaseToken\":\"p1\"}]}"))
                .andExpect(jsonPath("$.errorCode").value(200)).andExpect(jsonPath("$.jDate[0].paymentState").value(0));
        assertThat(SEEN).extracting(RecordedRequest::getPath)
                .contains("/google/androidpublisher/v3/applications/app.t906/purchases/subscriptions/bwplus_archive_1m/tokens/p1");
        // Without a token the order upload is refused with 999, even for an empty body.
        assertThat(code(post("/upGoogleInappOrder").contentType(MediaType.APPLICATION_JSON).content("{}"))).isEqualTo(999);

        mvc.perform(post("/upAppleInappOrder").header("token", token).contentType(MediaType.APPLICATION_JSON)
                .content("{\"receipt_data\":\"r1\",\"product_id\":\"bwplus_archive_1m\"}")).andExpect(jsonPath("$.jDate.status").value(0));
        // The form-style upInappOrder with inappType google returns the caller's token as result,
        // while an unknown type such as amazon gets 101. Accepted uploads are stored one row each,
        // in call order.
        assertThat(read(post("/upInappOrder").header("token", token).param("packageName", "app.t906").param("productId", "bwplus_archive_1m")
                .param("purchaseToken", "p2").param("inappType", "google"), "$.result").toString()).isEqualTo(token);
        assertThat(code(post("/upInappOrder").header("token", token).param("inappType", "amazon"))).isEqualTo(101);
        assertThat(jdbc.queryForList("SELECT inapp_type FROM INAPP_ORDER WHERE user_id=? ORDER BY id", String.class, id))
                .containsExactly("google", "apple", "google");

        // Apple's server notice gets a plain 200 body, and its JSON is saved to INAPP_NOTITY.
        assertThat(body(post("/appleInappNotity").contentType(MediaType.APPLICATION_JSON)
                .content("{\"notification_type\":\"DID_RENEW\",\"unified_receipt\":{\"latest_receipt\":\"r1\",\"latest_receipt_info\":"
                        + "[{\"original_transaction_id\":\"t906-apple\",\"product_id\":\"bwplus_archive_1m\"}]}}"))).isEqualTo("200");
        assertThat(jdbc.queryForObject("SELECT COUNT(*) FROM INAPP_NOTITY WHERE content LIKE '%t906-apple%'", Integer.class)).isEqualTo(1);
        // the notice made the service ask Apple again about the known order
        assertThat(SEEN.stream().filter(r -> r.getPath().equals("/apple/verifyReceipt")).count()).isEqualTo(2);
    }

    @Test
    void roundTableRights() throws Exception {
        String token = activeLogin("t906-rt@test.local", "Pw123456", "t906-dev8");
        // A fresh user has no rights, and the textbookId is echoed back.
        mvc.perform(post("/roundTableRights").header("token", token).param("textbookId", "b1"))
                .andExpect(jsonPath("$.result.rights").value(false)).andExpect(jsonPath("$.result.textbookId").value("b1"));
        // Setting level 3 with an expiry one day ahead in SQL is enough to grant rights on the
        // next call with the same token, without a new login.
        jdbc.update("UPDATE PASSPORT_VERIFY_USER SET level='3', level_expire_time=NOW() + INTERVAL 1 DAY WHERE email='t906-rt@test.local'");
        mvc.perform(post("/roundTableRights").header("token", token)).andExpect(jsonPath("$.result.rights").value(true))
                .andExpect(jsonPath("$.result.level").value("3"));
        assertThat(code(post("/roundTableRights"))).isEqualTo(999);
    }
}
