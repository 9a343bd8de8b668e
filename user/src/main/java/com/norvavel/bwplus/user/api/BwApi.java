package com.norvavel.bwplus.user.api;

import com.github.lianjiatech.retrofit.spring.boot.annotation.RetrofitClient;
import com.norvavel.bwplus.common.core.annotation.RetrofitSign;
import com.norvavel.bwplus.user.vo.BwResult;
import com.norvavel.bwplus.user.vo.BwUserInfoVo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The base URL ends in a slash, so the relative path "user" is appended after v1/ instead of
 * replacing it.
 */
@RetrofitClient(baseUrl = "${bwplus.api.bw.baseUrl}/internal/api/external/bw/v1/")
@RetrofitSign(corporateId = "${bwplus.api.corporateId}")
public interface BwApi {
    /**
     * The credentials go in the form body, so the password never stands in a URL.
     */
    @FormUrlEncoded
    @POST("user")
    BwResult<BwUserInfoVo> getBwUser(@Field("email") String email, @Field("password") String password, @Field("ip") String ip);

}
