/*
 * Declares a Retrofit client for the user service, with its base URL and request-signing keys
 * taken from bwplus.api properties; each call returns the service's reply as a Wrapper.
 */
package com.norvavel.bwplus.activity.api;

import com.github.lianjiatech.retrofit.spring.boot.annotation.RetrofitClient;
import com.norvavel.bwplus.common.core.annotation.RetrofitSign;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The base URL ends with a slash, so the relative paths below are appended after user/retrofit/.
 */
@RetrofitClient(baseUrl = "${bwplus.api.user.baseUrl}/user/retrofit/")
@RetrofitSign(accessKeyId = "${bwplus.api.accessKeyId}", accessKeySecret = "${bwplus.api.accessKeySecret}")
public interface UserApi {

    /**
     * Sends userId as a query parameter, for example user/getUserInfo?userId=42.
     */
    @GET("user/getUserInfo")
    Wrapper getUserInfo(@Query("userId") Integer userId) ;

    /**
     * Resolves to .../user/retrofit/member/level/updateBwplusLevel; the user service reads the coupon
     * by detaileId from this service.
     */
    @FormUrlEncoded
    @POST("member/level/updateBwplusLevel")
    Wrapper updateBwplusLevel(@Field("userId") Integer userId, @Field("detaileId") Integer detaileId, @Field("ticketNumber") String ticketNumber);
}
