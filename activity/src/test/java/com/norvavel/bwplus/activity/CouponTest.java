/*
 * Integration tests for the coupon endpoints: showing a ticket's coupon details, using a ticket,
 * listing used and unused tickets, claiming a user coupon by its number, and the internal
 * coupon-details API. Fixtures are coupon_details, user_lucky_draw_list and user_coupon rows made
 * with the base helpers. Each test checks the reply code, the rows the service changed and the
 * form bodies it sent to the mock user service. Failure paths are triggered by stubbing ANSWERS,
 * followed by checks that the ticket rows were left unchanged.
 */
package com.norvavel.bwplus.activity;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

/**
 * /coupon (tickets, redeeming a ticket password) and /retrofit/coupondetails.
 */
class CouponTest extends ActivityTestBase {

    /**
     * Reads a ticket's used flag; the tests expect 0 before use and 1 after.
     */
    private int whetherUse(int ticketId) {
        return count("SELECT whether_use FROM user_lucky_draw_list WHERE id = ?", ticketId);
    }

    @Test
    void couponTickets() throws Exception {
        String token = login(UID);
        coupon(940001, 4, hours(24 * 30));
        coupon(940002, 5, hours(24 * 30));
        coupon(940003, 2, hours(24 * 30));
        // For a type 1 ticket, ticket_number holds a coupon_details id, so this ticket points at
        // the type 4 coupon 940001.
        ticket(940001, UID, 1, "940001", 0, 0);
        ticket(940002, UID, 1, "940003", 0, 0);
        // Sets the password and link that obtainDetails puts into the coupon's goods_details
        // template.
        db.update("UPDATE user_lucky_draw_list SET password = 'PW1', link = 'http://x' WHERE id = 940002");
        insert("user_coupon", "id", 940001, "coupon_number", "ACTTEST-D1", "coupon_id", 940002, "user_id", UID, "type", 5,
                "status", 0, "name", "diamond", "end_time", hours(24));
        // A type 2 ticket refers to a user_coupon by coupon_number, and that row refers to coupon
        // 940002.
        ticket(940003, UID, 2, "ACTTEST-D1", 0, 0);

        // couponid is a ticket id: ticket 940002 points at coupon 940003, whose placeholders are
        // replaced by the ticket's password and link, with the link wrapped in an anchor.
        JsonNode details = call("/coupon/obtainDetails", token, "couponid", 940002).get("result").get("couponDetails");
        assertThat(details.get("goodsDetails").asText()).isEqualTo("code PW1 at <a href=\"http://x\">http://x</a>");
        assertThat(details.get("state").asText()).isEqualTo("0");

        // sound coupon: the user service extends the sound equity
        assertThat(call("/coupon/useCoupon", token, "userLuckyDrawListid", 940001).get("result").asBoolean()).isTrue();
        // The effect value 1 and unit m come from the coupon() fixture.
        assertThat(bodies(SOUND_EQUITY)).containsExactly("userId=940001&effect=1&effectUnit=m");
        // The first request the mock server recorded in this test must carry the configured access
        // key id header.
        assertThat(CALLS.get(0).getHeader("accessKeyId")).isEqualTo("bwplus-local-key");
        assertThat(whetherUse(940001)).isEqualTo(1);

        // diamond user coupon: the user service raises the member level
        assertThat(call("/coupon/useCoupon", token, "userLuckyDrawListid", 940003).get("code").asInt()).isEqualTo(200);
        // detaileId is the coupon_details id behind the user coupon, and ticketNumber is the user
        // coupon's number.
        assertThat(bodies(LEVEL)).containsExactly("userId=940001&detaileId=940002&ticketNumber=ACTTEST-D1");
        // Using a type 2 ticket also sets its user_coupon row to status 1.
        assertThat(count("SELECT status FROM user_coupon WHERE id = 940001")).isEqualTo(1);

        // Tickets 940001 and 940003 are now used, and only 940002 is still unused.
        JsonNode list = call("/coupon/ticketList", token).get("result");
        assertThat(list.get("usedtickets")).hasSize(2);
        assertThat(list.get("unUsedTickets")).hasSize(1);

        // A non-numeric id gets the same 3001 code as a type 2 ticket with no user_coupon row
        // behind it.
        assertThat(call("/coupon/obtainDetails", token, "couponid", "nope").get("code").asInt()).isEqualTo(3001);
        // a type-2 record whose user coupon row is missing
        ticket(940004, UID, 2, "ACTTEST-GONE", 0, 0);
        assertThat(call("/coupon/obtainDetails", token, "couponid", 940004).get("code").asInt()).isEqualTo(3001);
    }

    @Test
    void ticketUseRules() throws Exception {
        String token = login(UID);
        coupon(940001, 4, hours(24));
        // This coupon ended an hour ago, so ticket 940002 refers to an expired coupon.
        coupon(940002, 4, hours(-1));
        ticket(940001, UID, 1, "940001", 0, 0);
        ticket(940002, UID, 1, "940002", 0, 0);
        // A ticket owned by OTHER_UID that points at the same valid coupon.
        ticket(940003, OTHER_UID, 1, "940001", 0, 0);

        // expired: nothing is marked used
        assertThat(call("/coupon/useCoupon", token, "userLuckyDrawListid", 940002).get("code").asInt()).isEqualTo(3009);
        assertThat(whetherUse(940002)).isZero();
        // someone else's ticket
        assertThat(call("/coupon/useCoupon", token, "userLuckyDrawListid", 940003).get("code").asInt()).isEqualTo(3006);
        // the user service refuses: its answer comes back and the ticket stays unused
        ANSWERS.put(SOUND_EQUITY, "{\"code\":1008,\"message\":\"用戶不存在\"}");
        // The remote error code is passed back to the caller unchanged.
        assertThat(call("/coupon/useCoupon", token, "userLuckyDrawListid", 940001).get("code").asInt()).isEqualTo(1008);
        assertThat(whetherUse(940001)).isZero();
        // Removing the stub brings back the default OK answer, so the next use succeeds.
        ANSWERS.remove(SOUND_EQUITY);
        assertThat(call("/coupon/useCoupon", token, "userLuckyDrawListid", 940001).get("code").asInt()).isEqualTo(200);
        // used once only
        assertThat(call("/coupon/useCoupon", token, "userLuckyDrawListid", 940001).get("code").asInt()).isEqualTo(3007);
        // Without a token the reply code is 999.
        assertThat(call("/coupon/useCoupon", null, "userLuckyDrawListid", 940001).get("code").asInt()).isEqualTo(999);
    }

    @Test
    void redeemTicketPassword() throws Exception {
        String token = login(UID);
        coupon(940001, 4, hours(24 * 30));
        // A SOUND_COUPON activity over coupon 940001, open from a day ago until a day ahead; the
        // user coupons below belong to it through coupon_id.
        active(940009, 940001, "SOUND_COUPON", hours(-24), hours(24), 1);
        for (String number : new String[]{"ACTTEST-S1", "ACTTEST-S2"}) {
            // Two user coupons with no owner yet: ACTTEST-S1 gets id 940001 and ACTTEST-S2 gets id
            // 940002.
            insert("user_coupon", "id", number.endsWith("1") ? 940001 : 940002, "coupon_number", number, "coupon_id", 940001,
                    "type", 4, "status", 0, "name", "sound", "end_time", hours(24));
        }

        // Without autoUse, a claim assigns the user coupon to the caller and adds an unused type 2
        // ticket, and sends no sound-equity request.
        JsonNode kept = call("/coupon/passwordLuckyDraws", token, "redeemActiveId", 940009, "ticketNumber", "ACTTEST-S1");
        assertThat(kept.get("result").asBoolean()).isTrue();
        assertThat(count("SELECT COUNT(*) FROM user_lucky_draw_list WHERE uid = ? AND ticket_number = 'ACTTEST-S1'"
                + " AND type = 2 AND whether_use = 0", UID)).isEqualTo(1);
        assertThat(count("SELECT user_id FROM user_coupon WHERE id = 940001")).isEqualTo(UID);
        assertThat(bodies(SOUND_EQUITY)).isEmpty();

        // With autoUse, the claimed coupon is used at once: one sound-equity request is sent and
        // the user coupon moves to status 1.
        JsonNode used = call("/coupon/passwordLuckyDraws", token, "redeemActiveId", 940009, "ticketNumber", "ACTTEST-S2", "autoUse", true);
        assertThat(used.get("result").asBoolean()).isTrue();
        assertThat(bodies(SOUND_EQUITY)).hasSize(1);
        assertThat(count("SELECT status FROM user_coupon WHERE id = 940002")).isEqualTo(1);

        // a number already claimed, or unknown
        assertThat(call("/coupon/passwordLuckyDraws", token, "redeemActiveId", 940009, "ticketNumber", "ACTTEST-S1")
                .get("result").asBoolean()).isFalse();
        assertThat(call("/coupon/passwordLuckyDraws", token, "redeemActiveId", 940009, "ticketNumber", "ACTTEST-XX")
                .get("result").asBoolean()).isFalse();
        // an expired coupon fails to redeem, and its claim is undone with it
        insert("user_coupon", "id", 940003, "coupon_number", "ACTTEST-S3", "coupon_id", 940001, "type", 4, "status", 0,
                "name", "sound", "end_time", hours(-1));
        assertThat(call("/coupon/passwordLuckyDraws", token, "redeemActiveId", 940009, "ticketNumber", "ACTTEST-S3", "autoUse", true)
                .get("code").asInt()).isEqualTo(3009);
        assertThat(count("SELECT COUNT(*) FROM user_lucky_draw_list WHERE ticket_number = 'ACTTEST-S3'")).isZero();
        // A null user_id shows that the assignment to the user was reverted as well as the ticket
        // row.
        assertThat(count("SELECT COUNT(*) FROM user_coupon WHERE id = 940003 AND user_id IS NULL")).isEqualTo(1);
    }

    @Test
    void couponDetailsApiForUserService() throws Exception {
        // Only coupon 940001 exists before the save below adds a second row.
        coupon(940001, 5, hours(24));
        JsonNode info = send(get("/retrofit/coupondetails/info/940001")
                .header("accessKeyId", "bwplus-local-key").header("accessKeySecret", "bwplus-local-secret"));
        assertThat(info.get("result").get("productname").asText()).isEqualTo("act-test coupon 940001");
        // Without the access key headers the internal API answers code 100 instead of the data.
        assertThat(send(get("/retrofit/coupondetails/info/940001")).get("code").asInt()).isEqualTo(100);

        send(post("/retrofit/coupondetails/save").header("accessKeyId", "bwplus-local-key").header("accessKeySecret", "bwplus-local-secret")
                .contentType(MediaType.APPLICATION_JSON).content("{\"productname\":\"act-test saved\",\"type\":2}"));
        // The saved row's id is generated, so it is found by name; cleanUp matches it by the
        // act-test prefix.
        Integer saved = count("SELECT id FROM coupon_details WHERE productname = 'act-test saved'");

        send(put("/retrofit/coupondetails/update").header("accessKeyId", "bwplus-local-key").header("accessKeySecret", "bwplus-local-secret")
                .contentType(MediaType.APPLICATION_JSON).content("{\"id\":940001,\"issued\":5}"));
        // Only the field sent in the body changes and productname keeps its value, so update
        // writes only the given fields.
        assertThat(db.queryForMap("SELECT issued, productname FROM coupon_details WHERE id = 940001"))
                .containsEntry("issued", 5).containsEntry("productname", "act-test coupon 940001");
        // a redemption adds one to the stored count
        send(put("/retrofit/coupondetails/issue/940001").header("accessKeyId", "bwplus-local-key").header("accessKeySecret", "bwplus-local-secret"));
        // The stored count goes from 5 to 6.
        assertThat(count("SELECT issued FROM coupon_details WHERE id = 940001")).isEqualTo(6);

        // Delete takes a JSON array of ids in the request body.
        JsonNode deleted = send(delete("/retrofit/coupondetails/delete").header("accessKeyId", "bwplus-local-key")
                .header("accessKeySecret", "bwplus-local-secret").contentType(MediaType.APPLICATION_JSON).content("[" + saved + "]"));
        assertThat(deleted.get("result").asBoolean()).isTrue();
        assertThat(count("SELECT COUNT(*) FROM coupon_details WHERE id = ?", saved)).isZero();
    }
}
