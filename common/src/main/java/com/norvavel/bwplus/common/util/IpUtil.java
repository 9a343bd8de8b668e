/*
 * Picks the client address from proxy headers in a fixed order and falls back to the socket's
 * remote address.
 */
package com.norvavel.bwplus.common.util;

import org.apache.commons.lang3.StringUtils;

import javax.servlet.http.HttpServletRequest;

public class IpUtil {

    private static final String UNKNOWN = "unknown";

    private IpUtil() {}

    /**
     * 经过代理时取代理头中的地址，否则取连接地址
     */
    public static String getIpAddress(HttpServletRequest request) {
        // The first header that passes the check wins, so X-Forwarded-For takes precedence over
        // the other three.
        for (String header : new String[]{"X-Forwarded-For", "Proxy-Client-IP", "WL-Proxy-Client-IP", "X-Real-IP"}) {
            String ip = request.getHeader(header);
            // Blank values and "unknown" in any letter case move on to the next header.
            if (StringUtils.isNotBlank(ip) && !UNKNOWN.equalsIgnoreCase(ip)) {
                return ip;
            }
        }
        return request.getRemoteAddr();
    }

    /**
     * 多级代理时取第一个地址
     */
    public static String getIpFromRequest(HttpServletRequest request) {
        String ip = getIpAddress(request);
        // X-Forwarded-For may list several hops; "a, b" yields "a".
        return ip == null ? null : ip.split(",")[0].trim();
    }
}
