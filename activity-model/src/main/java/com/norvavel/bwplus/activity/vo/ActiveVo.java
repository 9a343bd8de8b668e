package com.norvavel.bwplus.activity.vo;

import com.norvavel.bwplus.activity.entity.BusinessActiveEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * 任务墙活动信息
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class ActiveVo extends BusinessActiveEntity {
    /**
     * 任务列表
     */
    private List<ActiveTaskVo> task;
    /**
     * 礼包列表
     */
    private List<ActiveGiftVo> awards;
    /**
     * 活动状态 0 未开始 1 进行中 2 已结束 3 未激活
     */
    private String activeState;
    /**
     * 领取状态 0 任务未完成 1 可领取 2 已领取
     */
    private String state;

    /**
     * 活动的任务串（order=taskId&...），即父类的 tasks
     */
    public String getSuperTasks() {
        return super.getTasks();
    }
}
