/*
 * Posts form-encoded fields with one shared OkHttp client and returns the response body as text.
 */
package com.norvavel.bwplus.common.util;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClientUtil {

    /**
     * One client serves every call, so its connection pool and threads are reused.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private HttpClientUtil() {}

    /**
     * 表单 POST，返回响应内容
     */
    public static String doPost(String url, Map<String, String> params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            // Null values are sent as empty fields; a null map sends an empty form.
            params.forEach((k, v) -> form.add(k, v == null ? "" : v));
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        // Returns the body for any HTTP status, error codes included; network failures surface as
        // IOException, and try-with-resources closes the response.
        try (Response response = CLIENT.newCall(request).execute()) {
            return response.body() == null ? null : response.body().string();
        }
    }
}
