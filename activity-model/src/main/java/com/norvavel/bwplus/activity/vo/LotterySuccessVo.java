/*
 * Pairs a lucky-draw goods entity with success, total and remaining counts; Lombok @Data generates
 * accessors, and the Integer counts stay null until set.
 */
package com.norvavel.bwplus.activity.vo;

import com.norvavel.bwplus.activity.entity.LuckyDrawListEntity;
import lombok.Data;

@Data
public class LotterySuccessVo {
    /**
     * 商品信息（基础）
     */
    private LuckyDrawListEntity goods;
    /**
     * 成功次数
     */
    private Integer successTimes;
    /**
     * 总次数
     */
    private Integer totalTimes;
    /**
     * 剩余次数
     */
    private Integer remainingTimes;
}
