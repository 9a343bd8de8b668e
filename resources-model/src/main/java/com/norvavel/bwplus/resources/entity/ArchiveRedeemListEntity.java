/*
 * Row of archive_redeem_list recording a user's redemption of an article: which archive, the
 * redeem type, its title and link, the redeem time and the expiry. The database generates the id,
 * which MyBatis-Plus fills back after insert. archiveId is a String, like archive_point's key.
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
 * 积分兑换文章记录
 * </p>
 *
 */
@Data
@TableName("archive_redeem_list")
public class ArchiveRedeemListEntity implements Serializable {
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
     * 文章ID
     */
    private String archiveId;

    /**
     * 兑换方式
     */
    private Integer archivePointType;

    /**
     * 文章标题
     */
    private String activeTitle;

    /**
     * 文章链接
     */
    private String activeUrl;

    /**
     * 兑换时间
     */
    private Date payDate;

    /**
     * 过期时间
     */
    private Date expireTime;

}
