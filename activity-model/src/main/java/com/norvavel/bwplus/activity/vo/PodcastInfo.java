/*
 * Podcast listening progress for one mission of an activity, with both lengths kept as strings
 * alongside its links.
 */
package com.norvavel.bwplus.activity.vo;

import lombok.Data;

/**
 * 播客收听信息
 */
@Data
public class PodcastInfo {
    private Integer activityId;
    private Integer missionId;
    /**
     * 总时长
     */
    private String totalLength;
    /**
     * 已播放时长
     */
    private String playedLength;
    private String imageUrl;
    private String mediaUrl;
    private String url;
    private String title;
}
