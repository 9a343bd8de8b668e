package com.norvavel.bwplus.resources.api;

import com.github.lianjiatech.retrofit.spring.boot.annotation.RetrofitClient;
import com.norvavel.bwplus.common.core.annotation.RetrofitSign;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * @Description: 会员等级
 */
@RetrofitClient(baseUrl = "${bwplus.api.user.baseUrl}")
@RetrofitSign(accessKeyId = "${bwplus.api.accessKeyId}", accessKeySecret = "${bwplus.api.accessKeySecret}")
public interface MemberLevelApi {
    /**
     *  获取博闻plus会员等级名称
     */
    @GET("/user/retrofit/member/level/bwplusLevel")
    Wrapper<String> bwplusLevel(@Query("userId") Integer userId);
}
