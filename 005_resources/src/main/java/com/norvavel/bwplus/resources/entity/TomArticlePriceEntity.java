package com.norvavel.bwplus.resources.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * Maps instances to the tom_article_price table through MyBatis-Plus. All fields are reference or
 * boxed types and start out null.
 */
@Data
@TableName("tom_article_price")
public class TomArticlePriceEntity implements Serializable {
	/**
	 * Keep this value fixed while the field set stays compatible, because changing it makes
	 * previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	private Integer apiId;

	private String articleId;

	private Integer contentJsonId;

	private String point;

	private String level;

	private Date releaseTime;

	private Integer journalNum;

	private Integer isWeekly;

	private String magazinepageno;
}
