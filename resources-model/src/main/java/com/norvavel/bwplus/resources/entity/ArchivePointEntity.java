/*
 * Row of archive_point giving an article's required points and its URL. The caller supplies the
 * String id before insert, and points are held as a String that callers must parse.
 */
package com.norvavel.bwplus.resources.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * <p>
 * 文章点数
 * </p>
 *
 */
@Data
@TableName("archive_point")
public class ArchivePointEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 文章ID
     */
    @TableId(type = IdType.INPUT)
    private String id;

    /**
     * 所需点数
     */
    private String point;

    /**
     * 文章链接
     */
    private String articleUrl;

}
