/*
 * Maps one row of tom_type_article, with Lombok accessors and a database-generated id. It shares
 * the display window of TomPersonalizedArticleEntity but adds a publishDate and has no content,
 * tag, bwUrl, journalNum or rankNo columns. type and userType are text here while
 * TomTypeConfigEntity holds them as Integers, so matching articles to a config row needs a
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
 * 分类文章
 * </p>
 *
 */
@Data
@TableName("tom_type_article")
public class TomTypeArticleEntity implements Serializable {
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
     * 文章路径
     */
    private String url;

    /**
     * 创建时间
     */
    private Date createDate;

    /**
     * 发布时间
     */
    private Date publishDate;

    /**
     * 展示开始时间
     */
    private Date showStartDate;

    /**
     * 展示结束时间
     */
    private Date showEndDate;

    /**
     * 类型
     */
    private String type;

    /**
     * 用户类型
     */
    private String userType;

    /**
     * 作者
     */
    private String author;

    /**
     * 图片
     */
    private String images;

}
