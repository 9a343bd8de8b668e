/*
 * Maps one row of user_podcast_info, a record of a podcast a user listened to for a mission, with
 * its title, page, image and media links. The database assigns the id, and Lombok generates the
 * accessors.
 */
package com.norvavel.bwplus.activity.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.io.Serializable;

import java.util.Date;

/**
 * 用户播客收听记录
 */
@Data
@TableName("user_podcast_info")
public class UserPodcastInfoEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 主键ID
	 */
	@TableId(type = IdType.AUTO)
	private Integer id;
	/**
	 * 用户ID
	 */
	private Integer userId;
	/**
	 * 任务ID
	 */
	private Integer missionid;
	/**
	 * 标题
	 */
	private String title;
	/**
	 * 链接
	 */
	private String url;
	/**
	 * 图片
	 */
	private String imageurl;
	/**
	 * 音频
	 */
	private String mediaurl;
	/**
	 * 创建时间
	 */
	private Date createTime;

}
