/*
 * String keys for request headers used in sign verification; each constant's value is the exact
 * header name.
 */
package com.norvavel.bwplus.common.core.constant.retrofit;

public interface RetrofitSignState {
    // sign接口验证
    String ACCESS_KEY_ID = "accessKeyId";// 需要验证的request的Headers中添加accessKeyId
    String ACCESS_KEY_SECRET = "accessKeySecret";// 需要验证的request的Headers中添加accessKeySecret
    String CORPORATE_ID = "corporateId";// 外部接口（SSO、BW）的Headers中添加corporateId
}
