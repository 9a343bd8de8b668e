/*
 * Declares a Retrofit client for the SSO user service. It covers login, third-party binding and
 * login, registration, activation, password changes, mobile binding and user lookup. Every call
 * posts a form-encoded body and returns a raw Wrapper. Most calls take both email and mobile, and
 * Retrofit omits any field passed as null, so a caller can send just one identifier.
 */
package com.norvavel.bwplus.user.api;

import com.github.lianjiatech.retrofit.spring.boot.annotation.RetrofitClient;
import com.norvavel.bwplus.common.core.annotation.RetrofitSign;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The base URL ends in '/' and the paths below have no leading slash, so Retrofit appends each
 * path after /sso/user/.
 */
@RetrofitClient(baseUrl = "${bwplus.api.sso.baseUrl}/sso/user/")
@RetrofitSign(corporateId = "${bwplus.api.corporateId}")
public interface SsoApi {
    @FormUrlEncoded
    @POST("login")
    Wrapper login(@Field("email") String email,
                  @Field("mobile") String mobile,
                  @Field("password") String password);

    @FormUrlEncoded
    @POST("bindThirdUser")
    Wrapper bindThirdUser(@Field("email") String email,
                          @Field("mobile") String mobile,
                          @Field("thirdType") String thirdType,
                          @Field("thirdId") String thirdId);

    /**
     * Differs from bindThirdUser by also sending a bindEmail field next to the third-party type
     * and id.
     */
    @FormUrlEncoded
    @POST("thirdLogin")
    Wrapper thirdLogin(@Field("email") String email,
                       @Field("mobile") String mobile,
                       @Field("thirdType") String thirdType,
                       @Field("thirdId") String thirdId,
                       @Field("bindEmail") String bindEmail);

    @FormUrlEncoded
    @POST("checkUser")
    Wrapper checkUser(@Field("email") String email,
                      @Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("register")
    Wrapper register(@Field("email") String email,
                     @Field("mobile") String mobile,
                     @Field("password") String password);


    @FormUrlEncoded
    @POST("activate")
    Wrapper activate(@Field("email") String email,
                     @Field("mobile") String mobile);

    /**
     * Sends the old password along with the new one, while forgetPassword below sends only the new
     * password.
     */
    @FormUrlEncoded
    @POST("updatePassword")
    Wrapper updatePassword(@Field("email") String email,
                           @Field("mobile") String mobile,
                           @Field("oldPassword") String oldPassword,
                           @Field("newPassword") String newPassword);

    @FormUrlEncoded
    @POST("forgetPassword")
    Wrapper forgetPassword(@Field("email") String email,
                           @Field("mobile") String mobile,
                           @Field("newPassword") String newPassword);

    @FormUrlEncoded
    @POST("bindMobile")
    Wrapper bindMobile(@Field("email") String email,
                       @Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("getUserInfo")
    Wrapper getUserInfo(@Field("email") String email,
                        @Field("mobile") String mobile);
}
