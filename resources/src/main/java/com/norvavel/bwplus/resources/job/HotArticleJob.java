package com.norvavel.bwplus.resources.job;

import cn.hutool.core.lang.Console;

import com.norvavel.bwplus.common.util.BeanUtil;
import com.norvavel.bwplus.resources.service.HotArticleService;

public class HotArticleJob {
	public void run() {
        Console.log("qsd");
	}

    /**
     * hutool builds this class by reflection, so the service comes from BeanUtil (as in ArticleJob).
     */
    public void importHotArticle(){
        HotArticleService hotArticleService = BeanUtil.getBean(HotArticleService.class);
        hotArticleService.importArticle();
        Console.log("");
    }
}
