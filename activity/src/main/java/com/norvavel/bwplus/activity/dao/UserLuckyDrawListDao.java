/*
 * A MyBatis-Plus mapper over user_lucky_draw_list that adds annotated SQL to the generic CRUD. It
 * counts a user's type-0 tickets still marked unused, in total and per activity, and counts
 * winning tickets in one activity. It also lists recent winners across every user.
 */
package com.norvavel.bwplus.activity.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.activity.entity.UserLuckyDrawListEntity;
import com.norvavel.bwplus.activity.vo.IndexWinnerVo;

import java.util.HashMap;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface UserLuckyDrawListDao extends BaseMapper<UserLuckyDrawListEntity> {


    /**
     * 查询用户未使用的抽奖券
     */
    @Select("SELECT COUNT(*) FROM user_lucky_draw_list WHERE uid = #{uid} AND type = 0 AND whether_use = 0")
    Integer selectUnUsedTicketForUid(int uid);

    /**
     * This uses the same filter as the total count but groups the rows by activity. Each map
     * carries the keys activeId and num, and the num values add up to the total.
     */
    @Select("SELECT redeem_active_id AS activeId, COUNT(*) AS num FROM user_lucky_draw_list"
            + " WHERE uid = #{uid} AND type = 0 AND whether_use = 0 GROUP BY redeem_active_id")
    List<HashMap<String,String>> selectUnUsedTicketPerActiveForUid(int uid);


    /**
     * This counts one activity's type-0 tickets with status 2, which is the same status
     * getIndexWinners treats as a win.
     */
    @Select("SELECT COUNT(*) FROM user_lucky_draw_list"
            + " WHERE uid = #{uid} AND redeem_active_id = #{activeId} AND type = 0 AND status = 2")
    Integer selectUsedTicketIsWin(@Param("uid") int uid,@Param("activeId") int activeId);

    /**
     * Each winning ticket is joined to its activity and then, through goods_id, to that activity's
     * draw. The newest draw date comes first, and ticket id breaks ties.
     */
    @Select("SELECT u.phone, u.ticket_number, l.name, l.lucky_draw_date FROM user_lucky_draw_list u"
            + " JOIN active_list a ON a.id = u.redeem_active_id JOIN lucky_draw_list l ON l.id = a.goods_id"
            + " WHERE u.type = 0 AND u.status = 2 ORDER BY l.lucky_draw_date DESC, u.id DESC LIMIT #{limit}")
    List<IndexWinnerVo> getIndexWinners(int limit);

}
