/*
 * MyBatis mapper that reads tom_type_article rows into TomArticleVo, aliasing columns to the VO's
 * property names. Each query is dynamic script SQL whose optional clauses drop out when their
 * argument is null.
 */
package com.norvavel.bwplus.resources.dao.opencms;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.resources.entity.TomTypeArticleEntity;
import com.norvavel.bwplus.resources.vo.TomArticleVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface TomTypeArticleDao extends BaseMapper<TomTypeArticleEntity> {
	/**
	 * Returns only rows whose show window contains the current time, newest show_start_date first;
	 * a null userType skips the user filter and a null count returns every matching row.
	 */
	@Select("<script>" +
        "select title,url articlepath, create_date createdate, publish_date publishdate, type articleType, user_type type, author, images" +
        	" from tom_type_article where 1=1 " +
        	" and now() between show_start_date and show_end_date " +
        "<if test='userType != null'>" +
         "   AND user_type=#{userType}" +
        "</if>" +
        "order by show_start_date desc" +
        "<if test='count != null'>" +
        "   limit #{count}" +
        "</if>" +
        "</script>")
	List<TomArticleVo> selectTop(Integer userType, Integer count);

	/**
	 * Always excludes type 1; the show-window check applies only when both dates are given, so
	 * otherwise expired or future rows are returned too. userType 1 also excludes type 4, id desc
	 * orders equal start dates, and publishdate comes from show_start_date.
	 */
	@Select("<script>" +
        "select title,url articlepath, create_date createdate, show_start_date publishdate, type articleType, user_type type, author, images" +
    	" from tom_type_article where 1=1 and type != 1" +
        "<if test='startDate != null and endDate != null'>" +
        "   AND show_start_date between #{startDate} and #{endDate}" +
    	"   and now() between show_start_date and show_end_date " +
        "</if>" +
        "<if test='type != null'>" +
         "   AND type=#{type}" +
        "</if>" +
        "<if test='userType == 1'>   AND type != 4</if>" +
        "order by show_start_date desc, id desc" +
        "<if test='count != null'>" +
        "   limit #{count}" +
        "</if>" +
        "</script>")
	List<TomArticleVo> selectArticle(String type, Date startDate, Date endDate, Integer userType, Integer count);
}
