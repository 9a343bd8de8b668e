/*
 * A signed Retrofit client for the user service's sound-equity endpoints. One call reads a user's
 * equity as an EquityVo and the other changes it. The base URL and signing keys are resolved from
 * configuration placeholders.
 */
package com.norvavel.bwplus.activity.api;

import com.github.lianjiatech.retrofit.spring.boot.annotation.RetrofitClient;
import com.norvavel.bwplus.common.core.annotation.RetrofitSign;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;
import com.norvavel.bwplus.user.vo.EquityVo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The trailing slash matters because Retrofit appends relative paths, so getSoundEquity resolves
 * to .../equity/getSoundEquity.
 */
@RetrofitClient(baseUrl = "${bwplus.api.user.baseUrl}/user/retrofit/equity/")
@RetrofitSign(accessKeyId = "${bwplus.api.accessKeyId}", accessKeySecret = "${bwplus.api.accessKeySecret}")
public interface EquityApi {

    /**
     * userId is sent as a query parameter, and Retrofit leaves a null value out of the URL.
     */
    @GET("getSoundEquity")
    Wrapper<EquityVo> getSoundEquity(@Query("userId") Integer userId);

    @FormUrlEncoded
    @POST("updateSoundEquity")
    Wrapper updateSoundEquity(@Field("userId") Integer userId, @Field("effect") Integer effect, @Field("effectUnit") String effectUnit);

}
