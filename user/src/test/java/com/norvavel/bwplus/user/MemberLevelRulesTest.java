/*
 * Checks, against the database, how MemberLevelService turns coupon redemptions and BW level
 * notices into the level and level_expire_time of a PASSPORT_VERIFY_USER row. Each test seeds a
 * user through the base class's user(...) helper, calls the service, then reads the row back with
 * the level and expire helpers. Coupon tests also read MEMBER_CHANGE_RECORD, whose title is the
 * coupon's productname.
 */
package com.norvavel.bwplus.user;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Collections;
import java.util.Date;
import java.util.Map;

import com.norvavel.bwplus.activity.entity.CouponDetailsEntity;
import com.norvavel.bwplus.user.service.MemberLevelService;
import com.norvavel.bwplus.user.vo.BwUserInfo;
import org.apache.commons.lang3.time.DateUtils;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The rules the member level jobs rest on.
 */
class MemberLevelRulesTest extends UserTestBase {

    @Autowired
    MemberLevelService memberLevelService;

    /**
     * Builds a coupon whose type picks the level and whose effect and unit give the length, e.g.
     * effect 1 with unit "m" adds one month. remoteAnswers(OK) is called before every service
     * call. The productname set here becomes the record title the stacking test looks up.
     */
    private void redeem(int userId, int type, int effect, String unit) {
        CouponDetailsEntity coupon = new CouponDetailsEntity();
        coupon.setId(900);
        coupon.setType(type);
        coupon.setEffect(effect);
        coupon.setEffectUnit(unit);
        coupon.setIssued(0);
        coupon.setProductname("券" + type);
        remoteAnswers(OK);
        memberLevelService.updateBwplusLevel(userId, null, coupon, null);
    }

    private Map<String, Object> level(int userId) {
        return jdbc.queryForMap("SELECT level FROM PASSPORT_VERIFY_USER WHERE id=?", userId);
    }

    private Date expire(int userId) {
        return jdbc.queryForObject("SELECT level_expire_time FROM PASSPORT_VERIFY_USER WHERE id=?", Date.class, userId);
    }

    @Test
    void couponTypeGivesLevel() {
        // Pairs of coupon type and expected level: type 3 gives level 2, type 5 gives 3 and type 4
        // gives 1. Each pair uses a fresh user id, so no earlier level carries over.
        int[][] typeToLevel = {{3, 2}, {5, 3}, {4, 1}};
        int id = 905020;
        for (int[] t : typeToLevel) {
            user(id, null, null);
            redeem(id, t[0], 1, "d");
            assertThat(level(id)).containsEntry("level", String.valueOf(t[1]));
            id++;
        }
    }

    @Test
    void sameLevelStacksAndLowerLevelKeepsHigher() {
        // The user already holds level 3 until ten days from now. A type 5 coupon (also level 3)
        // for one month must start at that end and not at now, so the new end is oldEnd plus one
        // month, checked within 2000 ms.
        Date oldEnd = DateUtils.addDays(new Date(), 10);
        user(905030, "3", oldEnd);
        jdbc.update("INSERT INTO MEMBER_CHANGE_RECORD(uid, level, level_start_date, level_end_date, title) VALUES (905030,'3',NOW(),?, 'old')", oldEnd);

        redeem(905030, 5, 1, "m");
        Date stacked = DateUtils.addMonths(oldEnd, 1);
        assertThat(expire(905030)).isCloseTo(stacked, 2000);
        String record = "SELECT %s FROM MEMBER_CHANGE_RECORD WHERE uid=905030 AND title='券5'";
        assertThat(jdbc.queryForObject(String.format(record, "level_start_date"), Date.class)).isCloseTo(oldEnd, 2000);
        assertThat(jdbc.queryForObject(String.format(record, "level_end_date"), Date.class)).isCloseTo(stacked, 2000);

        // a platinum coupon does not lower a diamond member
        redeem(905030, 3, 1, "y");
        // Type 3 maps to level 2, which is lower, so both the level and the stacked end stay as
        // they were.
        assertThat(level(905030)).containsEntry("level", "3");
        assertThat(expire(905030)).isCloseTo(stacked, 2000);
    }

    @Test
    void bwLevelsSixToNineAreDiamond() {
        // BW levels map as 5 to 1, 6 and 9 to 3, and 10 back to 1. In each case the expiry is
        // copied from levelEndDate to the second.
        int[][] bwToLevel = {{5, 1}, {6, 3}, {9, 3}, {10, 1}};
        int id = 905050;
        for (int[] t : bwToLevel) {
            user(id, "1", null);
            jdbc.update("INSERT INTO BW_BWPLUS_USER_BIND(user_id, bw_user_id, bw_memeber_level) VALUES (?,?,1)", id, "t905-bw" + id);
            BwUserInfo info = new BwUserInfo();
            info.setId("t905-bw" + id);
            info.setLevel(String.valueOf(t[0]));
            info.setLevelStartDate("2026-01-01 00:00:00");
            info.setLevelEndDate("2098-05-06 07:08:09");
            memberLevelService.bwNotifyUpdateLevel(Collections.singletonList(info));
            assertThat(level(id)).containsEntry("level", String.valueOf(t[1]));
            assertThat(jdbc.queryForObject("SELECT DATE_FORMAT(level_expire_time,'%Y-%m-%d %H:%i:%s') FROM PASSPORT_VERIFY_USER WHERE id=?",
                    String.class, id)).isEqualTo("2098-05-06 07:08:09");
            id++;
        }
        // a bound user with no level yet
        user(905060, null, null);
        jdbc.update("INSERT INTO BW_BWPLUS_USER_BIND(user_id, bw_user_id, bw_memeber_level) VALUES (905060,'t905-bw905060',1)");
        BwUserInfo info = new BwUserInfo();
        info.setId("t905-bw905060");
        info.setLevel("7");
        info.setLevelStartDate("2026-01-01 00:00:00");
        info.setLevelEndDate("2098-05-06 07:08:09");
        memberLevelService.bwNotifyUpdateLevel(Collections.singletonList(info));
        // A null level counts as lower, so BW level 7 still lifts this user to 3.
        assertThat(level(905060)).containsEntry("level", "3");
    }
}
