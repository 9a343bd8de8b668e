/*
 * Fills the hot article table by aggregating read records in one insert-select statement run
 * through JdbcTemplate; the inherited mapper methods are not used for this.
 */
package com.norvavel.bwplus.resources.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.norvavel.bwplus.resources.dao.sso.HotArticleDao;
import com.norvavel.bwplus.resources.entity.HotArticleEntity;
import com.norvavel.bwplus.resources.service.HotArticleService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service("hotArticleService")
public class HotArticleServiceImpl extends ServiceImpl<HotArticleDao, HotArticleEntity> implements HotArticleService {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public Integer importArticle() {
        // Groups read_article_record rows whose create_time, formatted as YYYYMMDD, equals
        // CURDATE()-1, and inserts one row per article_url with its count and NOW();
        // read_article_record resolves against the connection's default schema, unlike the
        // sso-qualified target.
        String sql = "INSERT INTO `sso`.`hot_article` (`article_url`, `article_channel`, `article_type`, `count`, `create_time`) SELECT article_url,article_channel,article_type,COUNT(id),NOW() FROM read_article_record WHERE CURDATE()-1=date_format(create_time,'%Y%m%d') GROUP BY article_url ORDER BY COUNT(id),id DESC";
        // update returns the number of rows inserted, so zero means no matching read records.
        return jdbcTemplate.update(sql);
    }
}
