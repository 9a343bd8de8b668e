/*
 * Holds one home-page banner entry as four string fields, with accessors generated by Lombok
 * @Data.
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
