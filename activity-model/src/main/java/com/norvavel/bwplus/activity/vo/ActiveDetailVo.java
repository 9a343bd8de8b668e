package com.norvavel.bwplus.activity.vo;

import com.norvavel.bwplus.activity.entity.LuckyDrawListEntity;
import lombok.Data;

import java.util.Date;
import java.util.Map;

/**
 * 活动详情响应数据
 */
@Data
public class ActiveDetailVo {
    /**
     * 商品信息
     */
    private LuckyDrawListEntity goods;
    /**
     * 活动状态
     */
    private Integer activeStatus;
    /**
     * 剩余时间
     */
    private Map<String, Long> leftTime;
    /**
     * 活动ID
     */
    private Integer activeId;
    /**
     * 开始时间
     */
    private Date startDate;
    /**
     * 支付货币类型
     */
    private String type;
}
