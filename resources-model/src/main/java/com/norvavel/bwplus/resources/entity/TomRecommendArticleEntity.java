/*
 * Maps one row of tom_recommend_article for MyBatis-Plus; Lombok's @Data generates getters,
 * setters, equals, hashCode and toString from the fields.
 */
package com.norvavel.bwplus.resources.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
@TableName("tom_recommend_article")
public class TomRecommendArticleEntity implements Serializable {
    /**
     * A fixed value keeps serialized instances readable across rebuilds while the field types stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ID
     */
    @TableId(type = IdType.AUTO)
    private Long id;

    /**
     * Field names have no capitals, so they map to columns of the same names.
     */
    private String title;

    private String imgsrc;

    private Date newdatatime;

    private String bwlinkurl;
    private String linkurl;
    private String channelname;

    /**
     * 序号
     */
    private Integer rankno;

    private String author;

}
