/*
 * Row of corporate describing a partner site: a database-generated id, a display name, a partner
 * code and an authorization key. Lombok's generated toString includes corporateKey, so logging an
 * instance prints the key.
 */
package com.norvavel.bwplus.resources.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

/**
 * <p>
 * 集团网站（合作方）
 * </p>
 *
 */
@Data
@TableName("corporate")
public class CorporateEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * 名称
     */
    private String name;

    /**
     * 合作方编码
     */
    private String code;

    /**
     * 授权key
     */
    private String corporateKey;

}
