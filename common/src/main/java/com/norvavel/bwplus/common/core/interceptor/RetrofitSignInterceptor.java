/*
 * Adds up to three fixed headers (access key id, access key secret and corporate id) to each
 * Retrofit request it matches, then sends the rebuilt request on down the OkHttp chain. The values
 * arrive through the setters, filled from the @RetrofitSign attributes; a blank or null value is
 * skipped, so that header is left off.
 */
package com.norvavel.bwplus.common.core.interceptor;

import com.github.lianjiatech.retrofit.spring.boot.interceptor.BasePathMatchInterceptor;
import com.norvavel.bwplus.common.core.constant.retrofit.RetrofitSignState;

import java.io.IOException;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

import okhttp3.Request;
import okhttp3.Response;

/**
 * {@link com.norvavel.bwplus.common.core.annotation.RetrofitSign} 的处理器，值由注解属性注入
 */
@Component
public class RetrofitSignInterceptor extends BasePathMatchInterceptor {

    private String accessKeyId;

    private String accessKeySecret;

    private String corporateId;

    @Override
    protected Response doIntercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // builder.header replaces any existing header with the same name instead of adding a
        // second one.
        if (StringUtils.isNotBlank(accessKeyId)) {
            builder.header(RetrofitSignState.ACCESS_KEY_ID, accessKeyId);
        }
        if (StringUtils.isNotBlank(accessKeySecret)) {
            builder.header(RetrofitSignState.ACCESS_KEY_SECRET, accessKeySecret);
        }
        if (StringUtils.isNotBlank(corporateId)) {
            builder.header(RetrofitSignState.CORPORATE_ID, corporateId);
        }
        return chain.proceed(builder.build());
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setCorporateId(String corporateId) {
        this.corporateId = corporateId;
    }
}
