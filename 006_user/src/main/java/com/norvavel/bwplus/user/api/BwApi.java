/*
 * Declares a Retrofit client that fetches a BW user as a BwResult of BwUserInfoVo, marked with
 * RetrofitSign under the configured corporate id.
 */
package com.norvavel.bwplus.user.api;

import com.github.lianjiatech.retrofit.spring.boot.annotation.RetrofitClient;
import com.norvavel.bwplus.common.core.annotation.RetrofitSign;
import com.norvavel.bwplus.user.vo.BwResult;
import com.norvavel.bwplus.user.vo.BwUserInfoVo;

import retrofit2.http.GET;
import retrofit2.http.Query;

@RetrofitClient(baseUrl = "${bwplus.api.bw.baseUrl}/internal/api/external/bw/v1/")
@RetrofitSign(corporateId = "${bwplus.api.corporateId}")
public interface BwApi {
    /**
     * The path has no leading slash, so Retrofit appends it to the versioned base path.
     */
    @GET("user")
    BwResult<BwUserInfoVo> getBwUser(@Query("email") String email, @Query("password") String password, @Query("ip") String ip);

}
