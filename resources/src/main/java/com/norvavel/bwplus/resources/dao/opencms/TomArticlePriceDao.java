package com.norvavel.bwplus.resources.dao.opencms;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.norvavel.bwplus.resources.entity.TomArticlePriceEntity;
import com.norvavel.bwplus.resources.entity.TomPersonalizedArticleEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface TomArticlePriceDao extends BaseMapper<TomArticlePriceEntity> {

    /**
     * With the left join, price rows lacking a content row come back with null fields; a
     * categroyName filter drops them. Rows are sorted by magazinePageNo from its second character,
     * as a number: "P9" comes before "P12".
     */
    @Select("<script>" +
            "SELECT " +
                "b.articlepath url,b.sourceurl bwUrl,b.thumbnail images,b.author author,b.title title,a.journal_num journalNum " +
            "FROM " +
                "tom_article_price a " +
            "LEFT JOIN tom_content_json b on a.content_json_id=b.id " +
            "WHERE " +
                "a.journal_num=#{journalNum}" +
                "<if test='categroyName != null'>" +
                    "   AND b.categroyName=#{categroyName}" +
                "</if>" +
            " ORDER BY CAST(SUBSTRING(a.magazinePageNo, 2, LENGTH(a.magazinePageNo)-1) AS UNSIGNED) asc" +
            "</script>")
    List<TomPersonalizedArticleEntity> selectArticleByJournalNum(String journalNum, String categroyName);
}
