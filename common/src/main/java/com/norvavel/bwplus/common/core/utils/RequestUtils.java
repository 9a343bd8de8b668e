/*
 * Finds the caller's token under the single name token, trying the request header first, then the
 * request parameter, then the cookie.
 */
package com.norvavel.bwplus.common.core.utils;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.util.WebUtils;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

public class RequestUtils {

    public static final String TOKEN = "token";

    private RequestUtils() {}

    /**
     * token 取自请求头、请求参数或 cookie
     */
    public static String getToken(NativeWebRequest webRequest) {
        String token = webRequest.getHeader(TOKEN);
        // Blank counts as missing, so a header of only spaces falls through to the parameter.
        if (StringUtils.isBlank(token)) {
            token = webRequest.getParameter(TOKEN);
        }
        if (StringUtils.isBlank(token)) {
            Cookie cookie = WebUtils.getCookie(webRequest.getNativeRequest(HttpServletRequest.class), TOKEN);
            // The cookie value is returned without URL decoding; when no source has the token the
            // result is null.
            token = cookie == null ? null : cookie.getValue();
        }
        return token;
    }
}
