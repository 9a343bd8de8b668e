/*
 * Carries one article, mostly tom_article columns, to callers of the feed. It has no MyBatis-Plus
 * annotations and is not Serializable, unlike the entities. The earlier fields keep the lower-case
 * column spelling (articlepath, createdate, sourceurl) while the later ones are camelCase.
 */
package com.norvavel.bwplus.resources.vo;

import lombok.Data;

import java.util.Date;

@Data
public class TomArticleVo {
    /**
     * 编号
     */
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
    private String authorSource;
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

    private String magazinePageNo;

    private String magazineIssueNumber;

    private String smallTitle;

    private String images;

    private String keywords;

    private String paramSiteNo;

    private String paramType;

    private String paramArticleNo;

    /**
     * The home feed test expects the first entry of a comma-separated images value here.
     */
    private String thumbnail;

    /**
     * The home feed test expects "1" here for pinned rows.
     */
    private String articleType;

    private String tag;

    private String content;
}
