package com.norvavel.bwplus.activity.vo;

import com.norvavel.bwplus.activity.entity.ActiveTaskEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 活动任务及用户完成情况
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class ActiveTaskVo extends ActiveTaskEntity {
    /**
     * 完成标识 0 未开始 1 进行中 2 已完成
     */
    private Integer finishFlag;
    /**
     * 任务顺序
     */
    private Integer orderId;
    /**
     * 用户ID
     */
    private Integer userId;
}
