/*
 * Supplies the current user's id to a controller parameter marked @LoginUser. It reads the token
 * from the request and looks up the id stored under the sso:token_key: prefix plus the token. It
 * returns the id as an Integer, or null when there is no token or the stored value is not numeric,
 * so controllers must handle null.
 */
package com.norvavel.bwplus.common.core.annotation.support;

import com.norvavel.bwplus.common.core.annotation.LoginUser;
import com.norvavel.bwplus.common.core.constant.redis.RedisPrefix;
import com.norvavel.bwplus.common.core.utils.RequestUtils;
import com.norvavel.bwplus.common.core.utils.UserVerifyUtil;
import com.norvavel.bwplus.common.util.BeanUtil;

import org.apache.commons.lang3.StringUtils;
import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * 获取登录用户ID
 */
public class LoginUserHandlerMethodArgumentResolver implements HandlerMethodArgumentResolver {

    @Override
    public boolean supportsParameter(MethodParameter methodParameter) {
        // isAssignableFrom(Integer.class) also accepts parameters typed as Object or Number, not
        // only Integer.
        return methodParameter.getParameterType().isAssignableFrom(Integer.class) &&
                methodParameter.hasParameterAnnotation(LoginUser.class);
    }

    @Override
    public Object resolveArgument(MethodParameter methodParameter, ModelAndViewContainer modelAndViewContainer,
                                  NativeWebRequest nativeWebRequest, WebDataBinderFactory webDataBinderFactory) throws Exception {
        String token = RequestUtils.getToken(nativeWebRequest);
        if (StringUtils.isBlank(token)) {
            return null;
        }
        UserVerifyUtil userVerifyUtils = BeanUtil.getBean(UserVerifyUtil.class);
        String userId = userVerifyUtils.getUserIdByRedisKOrK(RedisPrefix.REDIS_PREFIX_TOKEN_KEY + token);
        // isNumeric is false for null, empty, signed or decimal strings, which all give null; a
        // digit string beyond the int range still passes and makes Integer.valueOf throw.
        return StringUtils.isNumeric(userId) ? Integer.valueOf(userId) : null;
    }

}
