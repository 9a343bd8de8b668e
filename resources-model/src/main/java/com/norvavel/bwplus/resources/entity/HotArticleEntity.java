/*
 * Row of hot_article: an article URL with its channel, type, read count and creation time. The id
 * is database-generated. count is boxed and stays null until set, so code that adds to it must
 * handle null.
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
 * 热门文章
 * </p>
 *
 */
@Data
@TableName("hot_article")
public class HotArticleEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 文章链接
     */
    private String articleUrl;

    /**
     * 文章频道
     */
    private String articleChannel;

    /**
     * 文章类型
     */
    private String articleType;

    /**
     * 阅读次数
     */
    private Integer count;

    /**
     * 创建时间
     */
    private Date createTime;

}
