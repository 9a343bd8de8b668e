/*
 * Row of read_article_record, one read event: the user, device, archive id, link and title, with
 * the read time in createTime. The id is database-generated, and archiveId is a String, like
 * archive_point's key.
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
 * 阅读记录
 * </p>
 *
 */
@Data
@TableName("read_article_record")
public class ReadArticleRecordEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 用户ID
     */
    private Integer userId;

    /**
     * 设备ID
     */
    private String deviceId;

    /**
     * 文章ID
     */
    private String archiveId;

    /**
     * 文章链接
     */
    private String activeUrl;

    /**
     * 文章标题
     */
    private String activeTitle;

    /**
     * 阅读时间
     */
    private Date createTime;

}
