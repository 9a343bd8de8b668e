/*
 * Scheduled-job entry points. Each method fetches the article job service bean through BeanUtil at
 * call time and delegates to it, so the class keeps no state between runs.
 */
package com.norvavel.bwplus.resources.job;

import com.norvavel.bwplus.common.util.BeanUtil;
import com.norvavel.bwplus.resources.service.ArticleJobService;

/**
 * 文章定时任务.
 */
public class ArticleJob {

    public void importIconNews() {
        ArticleJobService articleJobService = BeanUtil.getBean(ArticleJobService.class);
        articleJobService.importIconNews();
    }

    public void importLBT() {
        ArticleJobService articleJobService = BeanUtil.getBean(ArticleJobService.class);
        articleJobService.importLBT();
    }

}
