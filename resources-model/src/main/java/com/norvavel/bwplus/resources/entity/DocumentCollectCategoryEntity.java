/*
 * Row of document_collect_category, a named folder that a user creates for saved articles, with
 * status 0 unusable and 1 usable and with timestamps. DocumentCollectEntity.collectCategoryId
 * points at these ids, and a null there means the default group.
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
 * 文章收藏分类
 * </p>
 *
 */
@Data
@TableName("document_collect_category")
public class DocumentCollectCategoryEntity implements Serializable {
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
     * 分类名称
     */
    private String categoryName;

    /**
     * 状态 0不可用 1可用
     */
    private Integer status;

    /**
     * 创建时间
     */
    private Date createTime;

    /**
     * 更新时间
     */
    private Date updateTime;

}
