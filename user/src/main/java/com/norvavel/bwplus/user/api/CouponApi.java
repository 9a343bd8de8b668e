/*
 * Declares a Retrofit client that reads, updates and issues coupon detail records on the activity
 * service, with each call returning a Wrapper envelope.
 */
package com.norvavel.bwplus.user.api;

import com.github.lianjiatech.retrofit.spring.boot.annotation.RetrofitClient;
import com.norvavel.bwplus.activity.entity.CouponDetailsEntity;
import com.norvavel.bwplus.common.core.annotation.RetrofitSign;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The paths below start with '/', so Retrofit resolves them from the host root and drops any path
 * part of this base URL.
 */
@RetrofitClient(baseUrl = "${bwplus.api.activity.baseUrl}")
@RetrofitSign(accessKeyId = "${bwplus.api.accessKeyId}", accessKeySecret = "${bwplus.api.accessKeySecret}")
public interface CouponApi {
    @GET("/activity/retrofit/coupondetails/info/{id}")
    Wrapper<CouponDetailsEntity> getCouponDetails(@Path("id") Integer id);

    @PUT("/activity/retrofit/coupondetails/update")
    Wrapper updateCouponDetails(@Body CouponDetailsEntity couponDetails);

    @PUT("/activity/retrofit/coupondetails/issue/{id}")
    Wrapper issueCouponDetails(@Path("id") Integer id);

}
