package com.norvavel.bwplus.activity.dao;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.activity.entity.UserLuckyDrawListEntity;
import com.norvavel.bwplus.activity.vo.IndexWinnerVo;

import java.util.HashMap;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface UserLuckyDrawListDao extends BaseMapper<UserLuckyDrawListEntity> {


    /**
     * 查询用户未使用的抽奖券
     */
    Integer selectUnUserTicketForUid(int uid);

    /**
     * Each row comes back as a map keyed by column name.
     */
    List<HashMap<String,String>> selectUnUsedTicketByUid2(int uid);


    Integer selectUsedTicketIsWin(@Param("uid") int uid,@Param("activeId") int activeId);

    List<IndexWinnerVo> getIndexWinners(int limit);

}
