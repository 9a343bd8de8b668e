/*
 * Row of tom_article describing one article: path, creation and publish dates, column, author and
 * author source, title and subtitle, category, source URL, magazine page and issue, images,
 * keywords, thumbnail and the param site, type and article-number fields. Its id is a
 * database-generated Integer, while tom_api_text and archive_point key articles by String ids. The
 * field names are all lowercase, so they map to columns of the same names. Most values, page and
 * issue numbers included, are Strings.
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
 * 文章表
 * </p>
 *
 */
@Data
@TableName("tom_article")
public class TomArticleEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 编号
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 文章路径
     */
    private String articlepath;

    /**
     * 创建时间
     */
    private Date createdate;

    /**
     * 发布时间
     */
    private Date publishdate;

    /**
     * 栏目
     */
    private String type;

    /**
     * 作者
     */
    private String author;

    /**
     * 作者来源
     */
    private String authorsource;

    /**
     * 标题
     */
    private String title;

    /**
     * 类目
     */
    private String category;

    /**
     * 来源
     */
    private String sourceurl;

    /**
     * 页码
     */
    private String magazinepageno;

    /**
     * 期(期卷)
     */
    private String magazineissuenumber;

    /**
     * 小标题
     */
    private String smalltitle;

    /**
     * 图片
     */
    private String images;

    /**
     * 关键词
     */
    private String keywords;

    /**
     * 站点
     */
    private String paramsiteno;

    /**
     * 栏目
     */
    private String paramtype;

    /**
     * 文章编号
     */
    private String paramarticleno;

    /**
     * 缩略图
     */
    private String thumbnail;

}
