/*
 * Base for web controllers. It wraps results into Wrapper responses and reaches the current
 * servlet request and response through Spring's thread-bound request attributes; the IP and cookie
 * helpers build on those. Every helper but the wrappers and redirect therefore works only on a
 * thread that is serving a request.
 */
package com.norvavel.bwplus.common.core.support;

import com.norvavel.bwplus.common.base.enums.ErrorCodeEnum;
import com.norvavel.bwplus.common.util.IpUtil;
import com.norvavel.bwplus.common.util.wrapper.WrapMapper;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;
import org.springframework.web.util.WebUtils;

public abstract class BaseController {

    /**
     * Built with getClass(), so log lines carry the concrete subclass name.
     */
    protected final Logger logger = LoggerFactory.getLogger(getClass());

    protected <T> Wrapper<T> handleResult(T result) {
        return WrapMapper.ok(result);
    }

    /**
     * Gives a response with the enum's code and message and a null result.
     */
    protected <T> Wrapper<T> handleResult(ErrorCodeEnum errorCodeEnum) {
        return WrapMapper.wrap(errorCodeEnum.getCode(), errorCodeEnum.getMessage());
    }

    /**
     * currentRequestAttributes throws IllegalStateException when no request is bound to the
     * thread.
     */
    protected HttpServletRequest getRequest() {
        return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
    }

    protected HttpServletResponse getResponse() {
        return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getResponse();
    }

    protected String getIp() {
        return IpUtil.getIpAddress(getRequest());
    }

    protected String getCookieValueByName(String name) {
        Cookie cookie = WebUtils.getCookie(getRequest(), name);
        // Values are URL-decoded as UTF-8, so a stored "a+b" reads back as "a b"; a missing cookie
        // yields null.
        return cookie == null ? null : URLDecoder.decode(cookie.getValue(), StandardCharsets.UTF_8);
    }

    /**
     * cookie 路径为 /，各服务（/user、/activity、/resources）都能读到
     */
    protected void addCookie(String name, String value, int maxAge) {
        Cookie cookie = new Cookie(name, value);
        cookie.setPath("/");
        // maxAge is in seconds: 0 tells the browser to drop the cookie, and a negative value keeps
        // it for the browser session only.
        cookie.setMaxAge(maxAge);
        getResponse().addCookie(cookie);
    }

    protected void deleteCookie(String name) {
        // Deletes by resending the name with path / and max age 0, so it clears only a cookie that
        // was set with path /.
        addCookie(name, null, 0);
    }

    protected String redirect(String url) {
        return "redirect:" + url;
    }
}
