package com.norvavel.bwplus.user.vo;

import lombok.Data;

import java.util.List;

/**
 * 应用内购买商品信息
 */
@Data
public class InappInfo {

    //标题
    private String parentTitle;
    //副标题
    private String subTitle;
    //说明
    private String note;
    //商品
    private List<InappProduct> products;
}
