/*
 * Row of search_history holding one keyword searched and its time. Both userId and deviceId are
 * present, so a search can be tied to a user or to a device. The id is database-generated.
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
 * 搜索记录
 * </p>
 *
 */
@Data
@TableName("search_history")
public class SearchHistoryEntity implements Serializable {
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
     * 关键词
     */
    private String keyword;

    /**
     * 创建时间
     */
    private Date createTime;

}
