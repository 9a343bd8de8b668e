/*
 * Maps one row of tom_personalized_article through MyBatis-Plus, with Lombok accessors and an id
 * the database generates. A row is meant to appear only while the current time lies between
 * showStartDate and showEndDate; the home feed test seeds rows whose window covers now. images is
 * a single text value: the feed test seeds 'a.jpg,b.jpg' and expects 'a.jpg' as the thumbnail.
 * journalNum is text here but an Integer in TomArticlePriceEntity, so joining the two needs a
 * conversion.
 */
package com.norvavel.bwplus.resources.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 个性化文章
 * </p>
 *
 */
@Data
@TableName("tom_personalized_article")
public class TomPersonalizedArticleEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 标题
     */
    private String title;

    /**
     * 站内文章路径
     */
    private String url;

    /**
     * 博闻链接
     */
    private String bwUrl;

    /**
     * 图片，逗号分隔
     */
    private String images;

    /**
     * 内容
     */
    private String content;

    /**
     * 作者
     */
    private String author;

    /**
     * 标签
     */
    private String tag;

    /**
     * 类型 1置顶 4周刊 5icon 6付费置顶 7精选
     */
    private String type;

    /**
     * 用户类型 1普通 2钻石
     */
    private String userType;

    /**
     * 刊号或批次号
     */
    private String journalNum;

    /**
     * 序号
     */
    private Integer rankNo;

    /**
     * 创建时间
     */
    private Date createDate;

    /**
     * 展示开始时间
     */
    private Date showStartDate;

    /**
     * 展示结束时间
     */
    private Date showEndDate;

}
