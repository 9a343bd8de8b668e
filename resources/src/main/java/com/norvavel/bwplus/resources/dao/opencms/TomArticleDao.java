/*
 * MyBatis mapper for the tom_article table. Besides the inherited CRUD methods, it pages the home
 * list by id and looks up an article path by source URL. Both queries are MyBatis script
 * annotations, so an if-block adds its filter only when its parameter is not null.
 */
package com.norvavel.bwplus.resources.dao.opencms;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.resources.entity.TomArticleEntity;
import com.norvavel.bwplus.resources.vo.TomArticleVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 
 *
 * 文章表
 */
@Mapper
public interface TomArticleDao extends BaseMapper<TomArticleEntity> {

    /**
     * Keyset paging: pass null for the first page, then the smallest id already returned to get
     * older rows. For example, after ids 10, 9 and 8, passing 8 gives rows with id below 8. Only
     * type '1' rows are listed. &lt; escapes the less-than sign inside the XML script. No limit is
     * set here.
     */
    @Select("<script>" +
                "SELECT " +
                    "articlepath articlepath," +//路径
                    "id id," +//id
                    "createdate createdate," +//创建时间
                    "publishdate publishdate," +//发布时间
                    "type type," +//文章类型
                    "author author," +//作者
                    "authorsource authorSource," +//作者出处
                    "title title," +//标题
                    "category category," +//栏目
                    "sourceurl sourceurl," +//博闻id
                    "magazinepageno magazinePageNo," +//页码
                    "magazineissuenumber magazineIssueNumber," +//期(期卷)
                    "smalltitle smallTitle," +
                    "images images," +//图片
                    "keywords keywords," +//关键词
                    "paramsiteno paramSiteNo," +//站点
                    "paramtype paramType," +//栏目
                    "paramarticleno paramArticleNo," +
                    "thumbnail thumbnail " +
                "FROM " +
                    "tom_article " +
                "where " +
                    "type='1'" +//首页只显示type为1的文章
                "<if test='id != null'>" +
                    "   AND id &lt; #{id}" +
                "</if>" +
                "order by publishdate desc,id desc" +
            "</script>")
    List<TomArticleVo> home(@Param("id") Integer id);

    /**
     * bwId is compared with LIKE, so any wildcards must come from the caller. A non-null title
     * adds an exact match on the title. Of several matches, the one with the highest id is
     * returned; with no match the result is null.
     */
    @Select("<script>" +
            "SELECT articlepath FROM tom_article where sourceurl like #{bwId,jdbcType=VARCHAR}" +
            "<if test='title != null'>" +
            "   AND title=#{title}" +
            "</if>" +
            " order by id desc limit 1" +
            "</script>")
    String selectArticleUrlByBwId(String bwId, String title);
}
