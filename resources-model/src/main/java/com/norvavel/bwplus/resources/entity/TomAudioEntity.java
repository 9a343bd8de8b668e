/*
 * Maps one row of the tom_audio table for MyBatis-Plus: an audio episode with its site and album
 * ids, titles, credits, sale settings, playback address, episode order and duration. The database
 * generates the id on insert through auto increment. The index column name is wrapped in backticks
 * because index is an SQL keyword. Flags, price and points are stored as strings, so callers must
 * parse them, while duration and index are integers.
 */
package com.norvavel.bwplus.resources.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
@TableName("tom_audio")
public class TomAudioEntity implements Serializable {
    /**
     * A fixed version lets serialized instances load across compatible field changes; changing it
     * makes older serialized forms fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键id
     */
    @TableId(type= IdType.AUTO)
    private Integer id;

    /**
     * 所属网站id
     */
    private String websiteid;

    /**
     * 所属专辑id
     */
    private String audiocategoryid;

    /**
     * 音频标题
     */
    private String title;

    /**
     * 音频副标题
     */
    private String subtitle;

    /**
     * 音频描述
     */
    private String description;

    /**
     * 主播
     */
    private String author;

    /**
     * 音频图片url
     */
    private String imgurl;

    /**
     * 创建时间
     */
    private Date createtime;

    /**
     * 音频详细内容描述
     */
    private String content;

    /**
     * 发布时间
     */
    private Date starttime;

    /**
     * 下架时间
     */
    private Date endtime;

    /**
     * 是否启用
     */
    private String isenable;

    /**
     * 出品人 导演
     */
    private String producer;

    /**
     * 编剧
     */
    private String authoreditor;

    /**
     * 审核
     */
    private String reviewer;

    /**
     * 配音
     */
    private String voicedoer;

    /**
     * 主讲
     */
    private String speakor;

    /**
     * 音效
     */
    private String soundeditor;

    /**
     * 摄影
     */
    private String photographer;

    /**
     * BGM
     */
    private String incidentalmusicdoer;

    /**
     * 联合出品人
     */
    private String coproducer;

    /**
     * 策划
     */
    private String planning;

    /**
     * 是否单独收费
     */
    private String issale;

    /**
     * 价格
     */
    private String price;

    /**
     * 所需积分
     */
    private String point;

    /**
     * 音频播放地址
     */
    private String audiourl;

    /**
     * 单集排序
     */
    @TableField(value = "`index`")
    private Integer index;

    /**
     * 时长
     */
    private Integer duration;

    /**
     * 额外增加的标题
     */
    private String extendtitle;

    /**
     * 增加的值
     */
    private String extendvalue;

}
