package com.norvavel.bwplus.activity.vo;

import com.norvavel.bwplus.activity.entity.ActiveListEntity;
import com.norvavel.bwplus.activity.entity.LuckyDrawListEntity;
import com.norvavel.bwplus.activity.entity.UserLuckyDrawListEntity;
import lombok.Data;

import java.util.List;

/**
 * 中奖人结果对象
 */
@Data
public class LotteryResultVo {
    /**
     * 活动状态
     */
    private Integer status;
    /**
     * 中奖用户信息
     */
    private List<UserLuckyDrawListEntity> winners;
    /**
     * 活动信息（基础）
     */
    private ActiveListEntity activeList;
    /**
     * 商品信息（基础）
     */
    private LuckyDrawListEntity goods;
    /**
     * 总参与人次
     */
    private Integer totalTimes;
    /**
     * 开奖截止时间
     */
    private Long deadline;
}
