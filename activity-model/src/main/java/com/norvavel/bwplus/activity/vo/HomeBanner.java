/*
 * Lombok @Data generates accessors, equals, hashCode and toString for four string fields.
 */
package com.norvavel.bwplus.activity.vo;

import lombok.Data;

/**
 * 首页滚动条
 */
@Data
public class HomeBanner {
    private String activityID;
    private String activityPicture;
    private String activityType;
    private String activitySkipLink;
}
