package com.norvavel.bwplus.resources.api;

import com.github.lianjiatech.retrofit.spring.boot.annotation.RetrofitClient;
import com.norvavel.bwplus.resources.vo.BwContentResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 博闻内容api
 */
@RetrofitClient(baseUrl = "${bwplus.api.bwcontent.baseUrl}")
public interface BwContentApi {

    /**
     * 获取细分领域博文列表
     * @param classCodes 类别编码
     * @param row 获取的条数
     */
    @FormUrlEncoded
    @POST("/api/Content/GetTitleUrlList")
    BwContentResult getTitleUrlList(@Field("id") String classCodes, @Field("row") String row);


    /**
     * 获取plus列表
     */
    @FormUrlEncoded
    @POST("/api/Content/GetTitleUrlList_BwPlus")
    BwContentResult getTitleUrlList_BwPlus(@Field("id") String classCodes, @Field("row") String row);

}
