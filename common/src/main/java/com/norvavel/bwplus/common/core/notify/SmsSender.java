package com.norvavel.bwplus.common.core.notify;

/**
 * 短信发送接口
 *
 */
public interface SmsSender {

    /**
     * 发送文本内容
     * @param mobile
     * @param content
     * @return
     */
    SmsResult send(String mobile, String content);

    /**
     * 发送模板
     * @return
     */
    SmsResult sendWithTemplate(String mobile, String templateCode, String[] params);

}
