/*
 * Row of tom_api_text holding an article's full text, keyed by its article id, the same value as
 * tom_article_price.article_id. The caller sets that String id before insert; nothing is
 * generated.
 */
package com.norvavel.bwplus.resources.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * <p>
 * 文章全文
 * </p>
 *
 */
@Data
@TableName("tom_api_text")
public class TomApiTextEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 文章ID（同tom_article_price.article_id）
     */
    @TableId(type = IdType.INPUT)
    private String id;

    /**
     * 文章内容
     */
    private String text;

}
