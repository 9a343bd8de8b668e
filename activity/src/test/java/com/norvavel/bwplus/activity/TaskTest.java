/*
 * Integration tests that drive the /task endpoints with MockMvc and then check both the JSON
 * answers and the database rows through count queries. Before each test, fixture rows are
 * inserted: four tasks, a visible activity 940001 and a hidden activity 940002, gift 940001
 * pointing at actives 940011 and 940012, and an advertising link. Each test logs in UID and passes
 * the returned token. Steps inside a test depend on earlier ones, because awards can only be
 * exchanged after task 940003 is finished.
 */
package com.norvavel.bwplus.activity;

import com.fasterxml.jackson.databind.JsonNode;

import com.norvavel.bwplus.activity.service.impl.TaskServiceImpl;
import com.norvavel.bwplus.activity.service.impl.UserLuckyDrawListServiceImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * /task. Activity 940001 has tasks 940001 (finished by itself), 940002 (needs a bound mobile) and
 * 940003 (last; finishing it gives a raffle ticket for each draw in its gift 940001).
 */
class TaskTest extends ActivityTestBase {

    @Autowired
    TaskServiceImpl taskService;
    @Autowired
    UserLuckyDrawListServiceImpl drawService;

    @BeforeEach
    void activity() {
        // Each pair is {task id, task type}. Task 940004 has type 3 and is missing from both
        // activities' tasks strings; it is reached only through the podcast request's missionId.
        int[][] tasks = {{940001, 1}, {940002, 2}, {940003, 4}, {940004, 3}};
        for (int[] task : tasks) {
            insert("active_task", "id", task[0], "name", "act-test task", "type", task[1]);
        }
        // The tasks string places the ids in positions 1 to 3, and getTaskInfo lists them in that
        // order, which is why activityTasks checks the three finishFlag values in sequence.
        insert("business_active", "id", 940001, "tasks", "1=940001&2=940002&3=940003", "name", "act-test", "status", 1,
                "gifts_id", "940001", "banner", "b.png", "start_time", hours(-24), "end_time", hours(24), "showthat", 1);
        insert("business_active", "id", 940002, "tasks", "1=940001", "name", "act-test hidden", "status", 1,
                "gifts_id", "940001", "start_time", hours(-24), "end_time", hours(24), "showthat", 0);
        // The gift lists two active_id entries and one vip_read_card_id; couponPrizes in
        // getTaskInfo shows active ids 940011 and 940012 in this order.
        insert("active_gift", "id", 940001, "name", "act-test gift", "gifts_id", "active_id=940011&active_id=940012&vip_read_card_id=1");
        goods(940011, 1, hours(48));
        // This LUCKY_DRAW_LIST active is the one that finishing task 940003 gives a ticket for,
        // seen as redeem_active_id 940011 in activityTasks.
        active(940011, 940011, "LUCKY_DRAW_LIST", hours(-24), hours(24), 1);
        coupon(940011, 4, hours(24));
        active(940012, 940011, "SOUND_COUPON", hours(-24), hours(24), 1);
        insert("advertising_list", "id", 940001, "picture", "ad.png", "type", "Link", "skip_link", "http://ad",
                "start_time", hours(-24), "end_time", hours(24));
    }

    /**
     * Collects each element's field as text in array order, so containsExactly also checks order;
     * an element without the field makes get return null and asText throw.
     */
    private static List<String> values(JsonNode array, String field) {
        List<String> list = new ArrayList<>();
        array.forEach(node -> list.add(node.get(field).asText()));
        return list;
    }

    /**
     * Reads the finish_flag on UID's row for the task; the tests expect 1 after a partial podcast
     * and 2 once the task is done.
     */
    private int finishFlag(int taskId) {
        return count("SELECT finish_flag FROM actvie_task_user WHERE user_id = ? AND active_task_id = ?", UID, taskId);
    }

    /**
     * totalLength is fixed at 100, so played is a percentage: 10 stays below the 20% threshold,
     * while 20 and 30 reach it.
     */
    private JsonNode podcast(String token, int played) throws Exception {
        return send(post("/task/podcastHistory").header("token", token).contentType(MediaType.APPLICATION_JSON)
                .content("{\"activityId\":940001,\"missionId\":940004,\"totalLength\":\"100\",\"playedLength\":\"" + played
                        + "\",\"title\":\"act-test\",\"url\":\"u\",\"imageUrl\":\"i\",\"mediaUrl\":\"m\"}"));
    }

    @Test
    void activityTasks() throws Exception {
        String token = login(UID);
        JsonNode info = call("/task/getTaskInfo", token, "activityId", 940001).get("result");
        assertThat(info.get("activeState").asText()).isEqualTo("1");
        // taskFinishingRules calls userInfo(0) first; without that call the mobile-bound task
        // 940002 reads finished here.
        assertThat(values(info.get("task"), "finishFlag")).containsExactly("2", "2", "0");
        assertThat(values(info.get("awards").get(0).get("couponPrizes"), "activeId")).containsExactly("940011", "940012");
        // state is "0" before the exchange and "2" afterwards.
        assertThat(info.get("state").asText()).isEqualTo("0");

        // Finishing the last task sets its flag to 2 and writes one type-0 lucky draw row for
        // redeem_active_id 940011.
        assertThat(call("/task/finishTask", token, "activityId", 940001, "taskId", 940003).get("result").asBoolean()).isTrue();
        assertThat(finishFlag(940003)).isEqualTo(2);
        assertThat(count("SELECT COUNT(*) FROM user_lucky_draw_list WHERE uid = ? AND type = 0 AND redeem_active_id = 940011", UID)).isEqualTo(1);

        // A successful exchange records exactly one user_active_gift row for gift 940001.
        assertThat(call("/task/exchangeAwards", token, "activityId", 940001).get("result").asBoolean()).isTrue();
        assertThat(count("SELECT COUNT(*) FROM user_active_gift WHERE user_id = ? AND active_gift_id = 940001", UID)).isEqualTo(1);
        JsonNode exchanged = call("/task/getTaskInfo", token, "activityId", 940001).get("result");
        assertThat(exchanged.get("state").asText()).isEqualTo("2");
        // after the exchange a lucky draw (status 0) shows as taken
        assertThat(values(exchanged.get("awards").get(0).get("couponPrizes"), "type")).containsExactly("2", "3");

        // Played 30 of 100 passes 20%, so a single call finishes 940004 and stores one
        // user_podcast_info row.
        assertThat(podcast(token, 30).get("result").asText()).startsWith("太強了");
        assertThat(finishFlag(940004)).isEqualTo(2);
        assertThat(count("SELECT COUNT(*) FROM user_podcast_info WHERE user_id = ? AND missionid = 940004", UID)).isEqualTo(1);

        // Joining the hidden activity 940002 is what makes it show up among the joined-activity
        // banners checked below.
        assertThat(call("/task/joinTask", token, "activityId", 940002).get("result").asBoolean()).isTrue();
        assertThat(count("SELECT COUNT(*) FROM user_active WHERE user_id = '940001' AND active_id = 940002")).isEqualTo(1);
        JsonNode banners = call("/task/getUserJoinedActivitiesdeviceId", token).get("result");
        assertThat(values(banners, "activityID")).contains("940001", "940002");
        assertThat(values(banners, "activitySkipLink")).contains("http://ad");

        // An unknown activity answers code 3003, the missing-task code, not 3010.
        assertThat(call("/task/getTaskInfo", token, "activityId", 949999).get("code").asInt()).isEqualTo(3003);
        // an activity whose gift is missing has no awards
        insert("business_active", "id", 940003, "tasks", "1=940001", "name", "act-test no gift", "status", 1,
                "gifts_id", "940999", "start_time", hours(-24), "end_time", hours(24), "showthat", 0);
        // The missing gift comes back as an empty JSON array, not null.
        assertThat(call("/task/getTaskInfo", token, "activityId", 940003).get("result").get("awards").toString()).isEqualTo("[]");
    }

    @Test
    void taskFinishingRules() throws Exception {
        String token = login(UID);
        // After userInfo(0) the mobile-bound task 940002 reads 0 instead of 2.
        userInfo(0);
        JsonNode info = call("/task/getTaskInfo", token, "activityId", 940001).get("result");
        assertThat(values(info.get("task"), "finishFlag")).containsExactly("2", "0", "0");
        // the last task is not finished yet
        assertThat(call("/task/exchangeAwards", token, "activityId", 940001).get("code").asInt()).isEqualTo(3004);
        // a type-3 task is not finished through finishTask
        call("/task/finishTask", token, "activityId", 940001, "taskId", 940004);
        assertThat(count("SELECT COUNT(*) FROM actvie_task_user WHERE user_id = ? AND active_task_id = 940004", UID)).isZero();
        // a podcast counts once 20% of it is played
        assertThat(podcast(token, 10).get("result").asText()).startsWith("現在放棄就輸了");
        // 10 of 100 is 10%, below 20%, so the task is started (flag 1) but not finished.
        assertThat(finishFlag(940004)).isEqualTo(1);
        podcast(token, 20);
        // 20 of 100 reaches 20%, so the flag becomes 2.
        assertThat(finishFlag(940004)).isEqualTo(2);

        // The result is not checked; the exchange that follows succeeds only if this finished the
        // task.
        call("/task/finishTask", token, "activityId", 940001, "taskId", 940003);
        assertThat(call("/task/exchangeAwards", token, "activityId", 940001).get("code").asInt()).isEqualTo(200);
        // A second exchange answers 3005, prize already claimed, so each user can exchange once
        // per activity.
        assertThat(call("/task/exchangeAwards", token, "activityId", 940001).get("code").asInt()).isEqualTo(3005);
    }

    @Test
    void vouchersAndRaffleTickets() throws Exception {
        String token = login(UID);
        // No token is sent, so this endpoint works without login; the statuses come back in the
        // requested id order.
        JsonNode vouchers = call("/task/getluckyDraws", null, "activeIds", "940011,940012").get("result");
        assertThat(values(vouchers, "status")).containsExactly("0", "4");
        assertThat(values(vouchers, "type")).containsExactly("0", "0");

        goods(940013, 1, hours(48));
        active(940013, 940013, "CHAMPION", hours(-24), hours(24), 1);
        // After tickets are requested for 940011 and the new CHAMPION active 940013, UID holds
        // type-0 tickets for two distinct redeem ids.
        assertThat(call("/task/addRaffletickets", token, "giftsId", "active_id=940011&active_id=940013").get("result").asBoolean()).isTrue();
        assertThat(count("SELECT COUNT(DISTINCT redeem_active_id) FROM user_lucky_draw_list WHERE uid = ? AND type = 0", UID)).isEqualTo(2);

        // Without a token the call answers 999, UNLOGIN.
        assertThat(call("/task/addRaffletickets", null, "giftsId", "active_id=940011").get("code").asInt()).isEqualTo(999);

        // ticket numbers made in the same millisecond, by tasks and by lucky draws, still differ
        Set<String> numbers = new HashSet<>();
        // 100 rounds call both generators one after the other, giving 200 numbers; a set of size
        // 200 means no number repeats, either within one service or across the two.
        for (int i = 0; i < 100; i++) {
            numbers.add(taskService.createticketNum());
            numbers.add(drawService.createticketNum());
        }
        assertThat(numbers).hasSize(200);
    }
}
