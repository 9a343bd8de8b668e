/*
 * Carries an SMS outcome: a success flag and the gateway's raw response text.
 */
package com.norvavel.bwplus.common.core.notify;

import lombok.Data;

/**
 * 短信发送结果
 */
@Data
public class SmsResult {

    private boolean successful;

    private String result;
}
