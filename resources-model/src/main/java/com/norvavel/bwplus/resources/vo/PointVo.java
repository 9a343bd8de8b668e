package com.norvavel.bwplus.resources.vo;

import lombok.Data;

/**
 * 得点事件（producePoint 请求体中的一项）
 */
@Data
public class PointVo {
    /**
     * 事件类型 1阅读 2收听 3分享
     */
    private String action;
    /**
     * 文章链接
     */
    private String url;
    /**
     * 文章标题
     */
    private String title;
    /**
     * 分享者用户ID
     */
    private String uid;
    /**
     * 分享者设备ID
     */
    private String device_id;
    /**
     * 停留时间
     */
    private Integer duration;
}
