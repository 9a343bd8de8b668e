package com.norvavel.bwplus.resources.service;

public interface BwContentService {

    /**
     * 获取首页展示详情
     * @param type
     * @param partnerId
     * @param row
     * @return
     */
    Object getTitleUrlList(String type, String partnerId, String row);

}
