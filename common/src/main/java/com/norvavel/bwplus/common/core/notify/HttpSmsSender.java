/*
 * Sends SMS by posting form fields to the gateway URL in bwplus.sms.url. Both send methods build a
 * field map and pass it to post, which wraps either the raw reply or a failure flag in an
 * SmsResult, so nothing is thrown to callers.
 */
package com.norvavel.bwplus.common.core.notify;

import com.norvavel.bwplus.common.util.HttpClientUtil;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 短信发送：以表单 POST 到配置的短信网关 bwplus.sms.url
 */
@Component
public class HttpSmsSender implements SmsSender {

    private static final Logger logger = LoggerFactory.getLogger(HttpSmsSender.class);

    /**
     * Empty when the property is absent; OkHttp then rejects the URL and the send comes back
     * unsuccessful.
     */
    @Value("${bwplus.sms.url:}")
    private String url;

    @Override
    public SmsResult send(String mobile, String content) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("content", content);
        return post(params);
    }

    @Override
    public SmsResult sendWithTemplate(String mobile, String templateCode, String[] params) {
        Map<String, String> form = new HashMap<>();
        form.put("mobile", mobile);
        form.put("templateCode", templateCode);
        // Template values travel as one comma-joined field, e.g. {"A","5"} becomes "A,5"; a null
        // array sends an empty string.
        form.put("params", params == null ? "" : String.join(",", params));
        return post(form);
    }

    private SmsResult post(Map<String, String> params) {
        SmsResult smsResult = new SmsResult();
        try {
            // successful only means the HTTP call returned; the gateway's body is stored unread in
            // result, whatever its HTTP status.
            smsResult.setResult(HttpClientUtil.doPost(url, params));
            smsResult.setSuccessful(true);
        } catch (Exception e) {
            logger.error("短信发送失败 mobile:{}", params.get("mobile"), e);
            smsResult.setSuccessful(false);
        }
        return smsResult;
    }
}
