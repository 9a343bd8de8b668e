package com.norvavel.bwplus.activity.dao;

import com.norvavel.bwplus.activity.vo.LuckyDrawAndActive;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface LuckyDrawAndActiveDao {

  /**
   * The exchange list calls this with 1 for "draw", 2 for "lottery" and null for all.
   */
  List<LuckyDrawAndActive> selectActiveGoods(Integer status);

  /**
   * 熱銷
   */
  List<LuckyDrawAndActive> selectHotActiveGoods(Integer count);

}
