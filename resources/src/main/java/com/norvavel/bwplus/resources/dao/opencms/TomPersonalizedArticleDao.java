/*
 * MyBatis mapper that reads tom_personalized_article into TomArticleVo. Column aliases put url
 * into articlepath, show_start_date into publishdate and user_type into type. Both queries are
 * script annotations, so a null argument drops its filter or its limit.
 */
package com.norvavel.bwplus.resources.dao.opencms;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.resources.entity.TomPersonalizedArticleEntity;
import com.norvavel.bwplus.resources.vo.TomArticleVo;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

/**
 * 
 *
 * 个性化文章表
 */
@Mapper
public interface TomPersonalizedArticleDao extends BaseMapper<TomPersonalizedArticleEntity> {

    /**
     * Returns only rows whose show window covers the current time, newest start date first. A
     * userType must match exactly, so rows with a null user_type are left out once it is given. A
     * null count returns every matching row.
     */
    @Select("<script>" +
            "select " +
                "title,url articlepath, create_date createdate, show_start_date publishdate, type articleType, user_type type, author, images " +
            "from tom_personalized_article where 1=1 " +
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
     * Types 1, 6 and 7 are always excluded. The now() window check applies only when both dates
     * are given. A userType also matches rows whose user_type is null. Ties on start date are
     * ordered by rank_no ascending, then by id descending.
     */
    @Select("<script>" +
            "select " +
                "title,url articlepath, create_date createdate, show_start_date publishdate, type articleType, user_type type, author, images, tag, content " +
            "from tom_personalized_article where 1=1 and type not in (1,6,7)" +
                "<if test='startDate != null and endDate != null'>" +
                    "   AND show_start_date between #{startDate} and #{endDate} " +
                    "  and now() between show_start_date and show_end_date " +
                "</if>" +
                "<if test='type != null'>" +
                    "   AND type=#{type}" +
                "</if>" +
                "<if test='userType != null'>" +
                    "   AND (user_type is null or user_type=#{userType})" +
                "</if>" +
            " order by show_start_date desc, rank_no asc, id desc" +
                "<if test='count != null'>" +
                    "   limit #{count}" +
                "</if>" +
            "</script>")
    List<TomArticleVo> selectArticle(String type, Date startDate, Date endDate, Integer userType, Integer count);
}
