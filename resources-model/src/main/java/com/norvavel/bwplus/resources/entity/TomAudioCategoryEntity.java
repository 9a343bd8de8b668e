/*
 * Maps one row of the tom_audio_category table through MyBatis-Plus, with Lombok generating
 * accessors, equals, hashCode and toString.
 */
package com.norvavel.bwplus.resources.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

@Data
@TableName("tom_audio_category")
public class TomAudioCategoryEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * The database assigns the id on insert, so it stays null until then; MyBatis-Plus writes the
	 * generated key back into this field afterward.
	 */
	@TableId(type = IdType.AUTO)
	private Integer id;
	private String name;
	private String categoryid;
	private Integer classtype;
	private String categoryname;
	private String metakeyword;
	private String metadescription;
	private String description;
	private String imgurl;
	private String issponsor;
	/**
	 * BigDecimal keeps exact decimal values.
	 */
	private BigDecimal price;
	private BigDecimal point;
	private String isusable;
	private Date createtime;
	private String duration;
	private String subtitle;
	private Integer sequencecoding;
	
}
