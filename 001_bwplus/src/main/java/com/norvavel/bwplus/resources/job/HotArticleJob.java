package com.norvavel.bwplus.resources.job;

import cn.hutool.core.lang.Console;

import com.norvavel.bwplus.resources.service.HotArticleService;

import org.springframework.beans.factory.annotation.Autowired;

public class HotArticleJob {
    @Autowired
    private HotArticleService hotArticleService;
	public void run() {
        Console.log("qsd");
	}

    /**
     * The Integer from importArticle is discarded, so a null result is harmless here.
     */
    public void importHotArticle(){
        hotArticleService.importArticle();
        Console.log("");
    }
}
