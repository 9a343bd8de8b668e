/*
 * Supplies a device id for controller parameters marked with LoginDevice and typed as String.
 * Three sources are tried in order: a lookup keyed by the request's token, then a device_id
 * cookie, then a deviceId request parameter. A later source is read only when the earlier ones
 * gave a blank result. If every source is blank, the last one's value is returned, which may be
 * null.
 */
package com.norvavel.bwplus.common.core.annotation.support;

import com.norvavel.bwplus.common.core.annotation.LoginDevice;
import com.norvavel.bwplus.common.core.constant.redis.RedisPrefix;
import com.norvavel.bwplus.common.core.utils.RequestUtils;
import com.norvavel.bwplus.common.core.utils.UserVerifyUtil;
import com.norvavel.bwplus.common.util.BeanUtil;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.MethodParameter;
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * 获取登录设备ID
 */
public class LoginDeviceHandlerMethodArgumentResolver implements HandlerMethodArgumentResolver {

    public static final String DEVICE_ID = "device_id";
    public static final String DEVICE_ID_PARAM = "deviceId";

    @Override
    public boolean supportsParameter(MethodParameter methodParameter) {
        // isAssignableFrom accepts String and its supertypes, such as Object or CharSequence, as
        // well as String itself.
        return methodParameter.getParameterType().isAssignableFrom(String.class) &&
                methodParameter.hasParameterAnnotation(LoginDevice.class);
    }

    @Override
    public Object resolveArgument(MethodParameter methodParameter, ModelAndViewContainer modelAndViewContainer,
                                  NativeWebRequest nativeWebRequest, WebDataBinderFactory webDataBinderFactory) throws Exception {
        String token = RequestUtils.getToken(nativeWebRequest);
        String deviceId = null;
        // Without a token the lookup is skipped and resolution starts at the cookie.
        if (StringUtils.isNotBlank(token)) {
            UserVerifyUtil userVerifyUtils = BeanUtil.getBean(UserVerifyUtil.class);
            // The lookup key is the token prefix joined to the raw token.
            deviceId = userVerifyUtils.getDeviceIdByRedisKOrK(RedisPrefix.REDIS_PREFIX_TOKEN_KEY + token);
        }
        if (StringUtils.isBlank(deviceId)) {
            Cookie[] cookies = nativeWebRequest.getNativeRequest(HttpServletRequest.class).getCookies();
            // getCookies returns null when there are no cookies, and isEmpty treats null and an
            // empty array the same way.
            if (!ObjectUtils.isEmpty(cookies)) {
                for (Cookie cookie : cookies) {
                    if (DEVICE_ID.equals(cookie.getName())) {
                        deviceId = cookie.getValue();
                        // Only the first cookie named device_id is used; a blank value still falls
                        // through to the parameter.
                        break;
                    }
                }
            }
        }
        if (StringUtils.isBlank(deviceId) ) {
            deviceId = nativeWebRequest.getParameter(DEVICE_ID_PARAM);
        }
        return deviceId;
    }

}
