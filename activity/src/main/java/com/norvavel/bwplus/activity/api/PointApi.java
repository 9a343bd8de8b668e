/*
 * Declares a Retrofit client that deducts points by posting a form-encoded request to a remote
 * resources service and returns a Wrapper whose success flag the caller must check.
 */
package com.norvavel.bwplus.activity.api;

import com.github.lianjiatech.retrofit.spring.boot.annotation.RetrofitClient;
import com.norvavel.bwplus.common.core.annotation.RetrofitSign;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The base URL and the signing access key pair are resolved from Spring properties, so each
 * environment supplies its own endpoint and credentials.
 */
@RetrofitClient(baseUrl = "${bwplus.api.resources.baseUrl}/resources/retrofit/")
@RetrofitSign(accessKeyId = "${bwplus.api.accessKeyId}", accessKeySecret = "${bwplus.api.accessKeySecret}")
public interface PointApi {

  /**
   * 扣除積分
   */
  @FormUrlEncoded
  @POST("point/consumePoint")
  Wrapper consumePoint(@Field("userId") Integer userId, @Field("deviceId") String deviceId,
                       @Field("point") int point, @Field("articleUrl") String articleUrl,
                       @Field("description") String description, @Field("type") String type);

}
