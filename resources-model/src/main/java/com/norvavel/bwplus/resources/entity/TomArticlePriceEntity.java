/*
 * Maps one row of the tom_article_price table through MyBatis-Plus, with Lombok accessors; no
 * field carries @TableId.
 */
package com.norvavel.bwplus.resources.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
@TableName("tom_article_price")
public class TomArticlePriceEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private Integer apiId;

	private String articleId;

	private Integer contentJsonId;

	private String point;

	private String level;

	private Date releaseTime;

	private Integer journalNum;

	/**
	 * The tests seed 0 or 1 here; a 1 lets a level-2 reader open the article.
	 */
	private Integer isWeekly;

	private String magazinepageno;
}
