/*
 * Row of document_collect, one article a user has saved, with its type (1 free, 2 paid), article
 * id, link, title, status and timestamps. Because collectCategoryId uses FieldStrategy.IGNORED for
 * updates, an update by id writes it even when it is null. That moves an item back to the default
 * group, and it also means an update from an entity whose category was never set clears the stored
 * category. The id is database-generated.
 */
package com.norvavel.bwplus.resources.entity;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 文章收藏
 * </p>
 *
 */
@Data
@TableName("document_collect")
public class DocumentCollectEntity implements Serializable {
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
     * 收藏分类ID，空为默认分组（更新时空值也写入）
     */
    @TableField(updateStrategy = FieldStrategy.IGNORED)
    private Integer collectCategoryId;

    /**
     * 文章类型 1免费 2付费
     */
    private Integer type;

    /**
     * 文章ID
     */
    private Integer documentId;

    /**
     * 文章链接
     */
    private String url;

    /**
     * 文章标题
     */
    private String title;

    /**
     * 状态 0不可用 1可用
     */
    private Integer status;

    /**
     * 收藏时间
     */
    private Date collectTime;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新时间
     */
    private Date updateTime;

}
