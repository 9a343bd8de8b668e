package com.norvavel.bwplus.resources.vo;

import lombok.Data;

/**
 * 第三方（合作方）用户阅读得点参数
 */
@Data
public class ThirdPointVo {
    /**
     * 第三方令牌
     */
    private String token;
    /**
     * 文章标题
     */
    private String title;
    /**
     * 文章链接
     */
    private String url;
    /**
     * 事件类型
     */
    private String action;
}
