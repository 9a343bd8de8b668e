/*
 * Maps one row of the MyBatis-Plus table tom_prime_periodical to a serializable bean, with
 * Lombok's @Data generating its accessors, equals, hashCode and toString.
 */
package com.norvavel.bwplus.resources.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>
 * 刊物表
 * </p>
 *
 */
@Data
@TableName("tom_prime_periodical")
public class TomPrimePeriodicalEntity implements Serializable {
    /**
     * Fixed at 1; changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

   /**
     * ID
     */
	private Integer id;
   /**
     * 判断是不是刊物
     */
	private Integer isPeriodical;
   /**
     * 刊号
     */
	private String journalNum;
   /**
     * 创建时间
     */
	private Date createTime;
   /**
     * 刊物发布时间
     */
	private Date publishdatatime;

}
