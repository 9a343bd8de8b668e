/*
 * Joins each exchange activity in active_list to its goods row in lucky_draw_list and returns flat
 * LuckyDrawAndActive rows. The coupon-type activities CAMA_COUPON, PLATINUM and SOUND_COUPON are
 * left out. Because the join is inner, an activity whose goods row is absent is dropped. One query
 * lists activities with the newest start first, optionally filtered by goods status. The other
 * ranks status-1 goods by redeem count into a hot list of at most count rows, breaking ties by the
 * higher activity id.
 */
package com.norvavel.bwplus.activity.dao;

import com.norvavel.bwplus.activity.vo.LuckyDrawAndActive;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface LuckyDrawAndActiveDao {

  /**
   * The exchange list calls this with 1 for "draw", 2 for "lottery" and null for all.
   */
  @Select("SELECT a.id AS active_id, a.type, a.start_date, a.end_date, a.frequency, a.goods_id, l.name, l.logo, l.description,"
      + " l.price, l.point, l.lucky_draw_count, l.lucky_draw_date, l.click_times, l.redeem_times, l.status"
      + " FROM active_list a JOIN lucky_draw_list l ON l.id = a.goods_id"
      + " WHERE a.type NOT IN ('CAMA_COUPON', 'PLATINUM', 'SOUND_COUPON') AND (#{status} IS NULL OR l.status = #{status}) ORDER BY a.start_date DESC, a.id DESC")
  List<LuckyDrawAndActive> selectActiveGoods(Integer status);

  /**
   * 熱銷
   */
  @Select("SELECT a.id AS active_id, a.type, a.start_date, a.end_date, a.frequency, a.goods_id, l.name, l.logo, l.description,"
      + " l.price, l.point, l.lucky_draw_count, l.lucky_draw_date, l.click_times, l.redeem_times, l.status"
      + " FROM active_list a JOIN lucky_draw_list l ON l.id = a.goods_id"
      + " WHERE a.type NOT IN ('CAMA_COUPON', 'PLATINUM', 'SOUND_COUPON') AND l.status = 1 ORDER BY l.redeem_times DESC, a.id DESC LIMIT #{count}")
  List<LuckyDrawAndActive> selectHotActiveGoods(Integer count);

}
