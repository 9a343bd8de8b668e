/*
 * Gives a controller parameter marked with LoginToken and typed as String the request's token,
 * taken from RequestUtils.getToken.
 */
package com.norvavel.bwplus.common.core.annotation.support;

import com.norvavel.bwplus.common.core.annotation.LoginToken;
import com.norvavel.bwplus.common.core.utils.RequestUtils;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * 获取登录TOKEN
 */
public class LoginTokenHandlerMethodArgumentResolver implements HandlerMethodArgumentResolver {
    @Override
    public boolean supportsParameter(MethodParameter methodParameter) {
        // Both checks must pass, so an unannotated String or an annotated non-String parameter is
        // left to other resolvers.
        return methodParameter.getParameterType().isAssignableFrom(String.class) &&
                methodParameter.hasParameterAnnotation(LoginToken.class);
    }

    @Override
    public Object resolveArgument(MethodParameter methodParameter, ModelAndViewContainer modelAndViewContainer,
                                  NativeWebRequest nativeWebRequest, WebDataBinderFactory webDataBinderFactory) throws Exception {
        // The value is returned unchanged, so it can be null or blank when the request carries no
        // token.
        return RequestUtils.getToken(nativeWebRequest);
    }
}
