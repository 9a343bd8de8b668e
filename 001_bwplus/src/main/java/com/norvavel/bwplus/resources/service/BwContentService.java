package com.norvavel.bwplus.resources.service;

/**
 * Returns Object, so callers must know the concrete type; page arrives as a String.
 */
public interface BwContentService {

    /**
     * 获取首页展示详情
     * @param language
     * @param categoryId
     * @param page
     * @return
     */
    Object getTitleUrlList(String language, String categoryId, String page);

}
