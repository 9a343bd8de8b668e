/*
 * Declares a Retrofit client on the user service base URL whose calls are signed with an access
 * key pair read from properties.
 */
package com.norvavel.bwplus.resources.api;

import com.github.lianjiatech.retrofit.spring.boot.annotation.RetrofitClient;
import com.norvavel.bwplus.common.core.annotation.RetrofitSign;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;
import com.norvavel.bwplus.user.vo.EquityVo;

import retrofit2.http.GET;
import retrofit2.http.Query;

@RetrofitClient(baseUrl = "${bwplus.api.user.baseUrl}")
@RetrofitSign(accessKeyId = "${bwplus.api.accessKeyId}", accessKeySecret = "${bwplus.api.accessKeySecret}")
public interface EquityApi {

    /**
     * The userId is sent as a query parameter; Retrofit leaves out a query whose value is null.
     */
    @GET("/user/retrofit/equity/getSoundEquity")
    Wrapper<EquityVo> getSoundEquity(@Query("userId") Integer userId);

}
