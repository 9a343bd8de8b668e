/*
 * Integration tests for the exchange centre, lottery and winner-info endpoints, run over two
 * fixture activities created before each test. The draw tests post forms as a logged-in user, then
 * check the consume-point request sent to the resources service, the ticket rows written and the
 * counters on the goods row. Failures are produced by changing the getUserInfo or consumePoint
 * stubs. The winner-info test also checks the saved address and the notification mail caught by
 * GreenMail.
 */
package com.norvavel.bwplus.activity;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * /exchange, /luckyDraw and /winnerInfo. Activity 940001 is open (draw in two days), 940002 is
 * drawn: OTHER_UID and UID won it.
 */
class ExchangeAndDrawTest extends ActivityTestBase {

    /**
     * JUnit runs this after the base class's resetRemote. Activity 940001 opened a day ago, closes
     * in a day and has frequency 2; activity 940002 ended two days ago and its goods have status
     * 2, with both test users holding status 2 tickets on it.
     */
    @BeforeEach
    void activities() {
        goods(940001, 1, hours(48));
        active(940001, 940001, "LUCKY_DRAW_LIST", hours(-24), hours(24), 2);
        goods(940002, 2, hours(-24));
        active(940002, 940002, "LUCKY_DRAW_LIST", hours(-120), hours(-48), 1);
        ticket(940001, UID, 0, "111-222-333", 2, 940002);
        ticket(940002, OTHER_UID, 0, "444-555-666", 2, 940002);
        // Gives the second winner a different phone, so the two masked numbers can be told apart.
        db.update("UPDATE user_lucky_draw_list SET phone = '0987654321' WHERE id = 940002");
        // Added only when no row of that name exists, so an existing activeWinnerValidity value
        // takes the place of 30.
        config("activeWinnerValidity", "d", "30");
    }

    /**
     * Collects one field from each array element as text, in array order.
     */
    private static List<String> values(JsonNode array, String field) {
        List<String> list = new ArrayList<>();
        array.forEach(node -> list.add(node.get(field).asText()));
        return list;
    }

    @Test
    void exchangeCentre() throws Exception {
        String token = login(UID);
        // Anonymous listing: plain type lists both activities, draw leaves out the ended 940002,
        // and hot with a count of 500 includes the open 940001.
        assertThat(values(call("/exchange/activeList", null).get("result").get("activeList"), "activeId")).contains("940001", "940002");
        assertThat(values(call("/exchange/activeList", null, "type", "draw").get("result").get("activeList"), "activeId"))
                .contains("940001").doesNotContain("940002");
        assertThat(values(call("/exchange/activeList", null, "type", "hot", "count", 500).get("result").get("activeList"), "activeId"))
                .contains("940001");

        JsonNode open = call("/exchange/activeDetail", token, "activeId", 940001).get("result");
        // Viewing the detail raises the goods click count from 0 to 1; the ended activity reports
        // activeStatus 5.
        assertThat(open.get("activeStatus").asInt()).isZero();
        assertThat(open.get("goods").get("clickTimes").asInt()).isEqualTo(1);
        assertThat(call("/exchange/activeDetail", token, "activeId", 940002).get("result").get("activeStatus").asInt()).isEqualTo(5);

        JsonNode winners = call("/exchange/getwinners", token, "activeId", 940002).get("result");
        // Phones come back masked, keeping the first three and the last three digits, and isSelf
        // marks the caller's own entry.
        assertThat(values(winners, "phone")).containsExactlyInAnyOrder("091****678", "098****321");
        assertThat(values(winners, "isSelf")).containsExactlyInAnyOrder("true", "false");

        JsonNode index = call("/exchange/indexWinners", null, "count", 500).get("result");
        assertThat(values(index, "ticketNumber")).contains("111-222-333", "444-555-666");
        assertThat(values(index, "phone")).contains("091****678");

        // 949999 matches no fixture activity.
        assertThat(call("/exchange/activeDetail", token, "activeId", 949999).get("code").asInt()).isEqualTo(3003);
    }

    @Test
    void luckyDraw() throws Exception {
        String token = login(UID);
        assertThat(call("/luckyDraw/lottery", token, "activeId", 940001).get("result").asBoolean()).isTrue();
        assertThat(bodies(CONSUME_POINT)).hasSize(1);
        // The request carries the goods' 10 points; the new ticket has status 0 and takes its
        // phone from the user info answer.
        assertThat(bodies(CONSUME_POINT).get(0)).contains("userId=940001", "deviceId=" + DEVICE, "point=10", "type=-3");
        assertThat(count("SELECT COUNT(*) FROM user_lucky_draw_list WHERE uid = ? AND redeem_active_id = 940001"
                + " AND status = 0 AND phone = '0912345678'", UID)).isEqualTo(1);
        // redeem_times goes from 0 to 1 after one draw.
        assertThat(count("SELECT redeem_times FROM lucky_draw_list WHERE id = 940001")).isEqualTo(1);

        JsonNode success = call("/luckyDraw/lotterySuccess", token, "activeId", 940001).get("result");
        assertThat(success.get("successTimes").asInt()).isEqualTo(1);
        // A frequency of 2 minus one draw leaves 1 remaining.
        assertThat(success.get("remainingTimes").asInt()).isEqualTo(1);
        assertThat(call("/luckyDraw/userLuckyDraw", token, "activeId", 940001).get("result")).hasSize(1);
        assertThat(call("/luckyDraw/ticketCount", token).get("result").asInt()).isEqualTo(2);

        JsonNode result = call("/luckyDraw/result", token, "activeId", 940002).get("result");
        assertThat(result.get("status").asInt()).isEqualTo(2);
        assertThat(values(result.get("winners"), "status")).containsExactlyInAnyOrder("3", "2");
        assertThat(result.get("deadline").asLong()).isGreaterThan(System.currentTimeMillis());

        // Drawing on an unknown activity gives 3010.
        assertThat(call("/luckyDraw/lottery", token, "activeId", 949999).get("code").asInt()).isEqualTo(3010);
    }

    @Test
    void drawWindowsAndDailyQuota() throws Exception {
        String token = login(UID);
        goods(940003, 1, hours(72));
        // Activity 940003 opens a day from now, so it is not yet open, while 940002 has already
        // ended; both attempts give 3012.
        active(940003, 940003, "LUCKY_DRAW_LIST", hours(24), hours(48), 1);
        // Lowers 940001 to one draw, so the second successful-path draw below hits the quota.
        db.update("UPDATE active_list SET frequency = 1 WHERE id = 940001");

        assertThat(call("/luckyDraw/lottery", token, "activeId", 940003).get("code").asInt()).isEqualTo(3012);
        assertThat(call("/luckyDraw/lottery", token, "activeId", 940002).get("code").asInt()).isEqualTo(3012);
        // the user service says the mobile is not bound; the resources service then says too few points
        userInfo(0);
        // The mobile check fails before any points are charged, so this attempt adds no
        // consume-point request.
        assertThat(call("/luckyDraw/lottery", token, "activeId", 940001).get("code").asInt()).isEqualTo(1015);
        userInfo(1);
        ANSWERS.put(CONSUME_POINT, "{\"code\":5001,\"message\":\"餘額不足\"}");
        assertThat(call("/luckyDraw/lottery", token, "activeId", 940001).get("code").asInt()).isEqualTo(5001);
        // The refused payment leaves no ticket row for the activity.
        assertThat(count("SELECT COUNT(*) FROM user_lucky_draw_list WHERE redeem_active_id = 940001")).isZero();
        ANSWERS.remove(CONSUME_POINT);
        // one draw a day
        assertThat(call("/luckyDraw/lottery", token, "activeId", 940001).get("code").asInt()).isEqualTo(200);
        assertThat(call("/luckyDraw/lottery", token, "activeId", 940001).get("code").asInt()).isEqualTo(3013);
        // Once the quota is used up, the detail reports activeStatus 3.
        assertThat(call("/exchange/activeDetail", token, "activeId", 940001).get("result").get("activeStatus").asInt()).isEqualTo(3);
        // Only the refused payment and the successful draw reached the payment step; the window,
        // mobile and quota failures sent nothing.
        assertThat(bodies(CONSUME_POINT)).hasSize(2);
    }

    @Test
    void winnerInfo() throws Exception {
        String token = login(UID);
        // Names and values alternate, so index 1 holds activeId and index 5 holds the phone.
        Object[] form = {"activeId", 940002, "name", "王小明", "phone", "0912345678", "address", "台北市", "postalCode", "100",
                "syncUserCenterAddress", true};

        assertThat(call("/winnerInfo/uploadWinnerInfo", token, form).get("result").asBoolean()).isTrue();
        // Setting syncUserCenterAddress to true also stores the address in user_address for the
        // user.
        assertThat(count("SELECT COUNT(*) FROM user_address WHERE user_id = ? AND postal_code = '100'", UID)).isEqualTo(1);
        // Waits up to five seconds for one message to reach GreenMail.
        assertThat(MAIL.waitForIncomingEmail(5000, 1)).isTrue();
        MimeMessage mail = MAIL.getReceivedMessages()[0];
        // The subject joins the realname from the user info answer with the goods name of activity
        // 940002.
        assertThat(mail.getSubject()).isEqualTo("中獎用戶信息-測試用戶-act-test goods 940002");
        assertThat(mail.getAllRecipients()[0].toString()).isEqualTo("admin@bwplus.local");
        assertThat(call("/winnerInfo/getWinnerInfo", token, "activeId", 940002).get("result").get("name").asText()).isEqualTo("王小明");

        // sent once only; only winners; the phone must be a Taiwan mobile
        assertThat(call("/winnerInfo/uploadWinnerInfo", token, form).get("code").asInt()).isEqualTo(3015);
        // Switches to the open activity, on which UID holds no ticket.
        form[1] = 940001;
        assertThat(call("/winnerInfo/uploadWinnerInfo", token, form).get("code").asInt()).isEqualTo(3014);
        // Because activeId is still 940001, getting 101 rather than 3014 shows the phone is
        // checked before the winner check.
        form[5] = "12345";
        assertThat(call("/winnerInfo/uploadWinnerInfo", token, form).get("code").asInt()).isEqualTo(101);
    }
}
