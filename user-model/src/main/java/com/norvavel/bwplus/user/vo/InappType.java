package com.norvavel.bwplus.user.vo;

/**
 * 인앱 결제 스토어 구분
 */
public interface InappType {
    /**
     * Implicitly public static final. Values are lowercase, and String equals comparisons against
     * them are case-sensitive.
     */
    String GOOGLE = "google";
    String APPLE = "apple";
}
