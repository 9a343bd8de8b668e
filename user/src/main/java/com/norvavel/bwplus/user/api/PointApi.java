/*
 * Declares a Retrofit client for the resources service that fetches point records by user or by
 * device, and links a device's offline data to a user.
 */
package com.norvavel.bwplus.user.api;

import com.github.lianjiatech.retrofit.spring.boot.annotation.RetrofitClient;
import com.norvavel.bwplus.common.core.annotation.RetrofitSign;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;
import com.norvavel.bwplus.resources.entity.DevicePointEntity;
import com.norvavel.bwplus.resources.entity.UserPointEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The paths below start with '/', so Retrofit resolves them from the host root rather than under
 * any path in the base URL.
 */
@RetrofitClient(baseUrl = "${bwplus.api.resources.baseUrl}")
@RetrofitSign(accessKeyId = "${bwplus.api.accessKeyId}", accessKeySecret = "${bwplus.api.accessKeySecret}")
public interface PointApi {
    /**
     * Retrofit leaves a null userId out of the query string.
     */
    @GET("/resources/retrofit/point/getUserPoint")
    Wrapper<UserPointEntity> getUserPoint(@Query("userId") Integer userId);

    @GET("/resources/retrofit/point/getDevicePoint")
    Wrapper<DevicePointEntity> getDevicePoint(@Query("deviceId") String deviceId);

    @FormUrlEncoded
    @POST("/resources/retrofit/point/offlineDataBing")
    Wrapper offlineDataBing(@Field("userId") Integer userId,
                            @Field("deviceId") String deviceId);
}
