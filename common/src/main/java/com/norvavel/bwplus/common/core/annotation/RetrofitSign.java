/*
 * Marks a Retrofit client interface so that the handler, RetrofitSignInterceptor by default, adds
 * signing headers; its attribute values are passed to the interceptor's matching setters.
 */
package com.norvavel.bwplus.common.core.annotation;

import com.github.lianjiatech.retrofit.spring.boot.annotation.InterceptMark;
import com.github.lianjiatech.retrofit.spring.boot.interceptor.BasePathMatchInterceptor;
import com.norvavel.bwplus.common.core.interceptor.RetrofitSignInterceptor;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Retrofit 客户端签名：请求头带上 accessKeyId/accessKeySecret（或 corporateId）
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Documented
@InterceptMark
public @interface RetrofitSign {

    String accessKeyId() default "";

    String accessKeySecret() default "";

    String corporateId() default "";

    /**
     * By default every path is matched and none is excluded; an attribute left at "" adds no
     * header.
     */
    String[] include() default {"/**"};

    String[] exclude() default {};

    Class<? extends BasePathMatchInterceptor> handler() default RetrofitSignInterceptor.class;
}
