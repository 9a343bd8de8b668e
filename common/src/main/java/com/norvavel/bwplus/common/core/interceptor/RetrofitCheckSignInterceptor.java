/*
 * Spring MVC interceptor that runs before a controller method and checks two request headers
 * against values configured in properties. The check applies only when the target method or its
 * declaring class carries RetrofitCheckSign. If the check fails, it writes a JSON error body and
 * returns false, so the handler never runs.
 */
package com.norvavel.bwplus.common.core.interceptor;

import com.norvavel.bwplus.common.core.annotation.RetrofitCheckSign;
import com.norvavel.bwplus.common.core.constant.retrofit.RetrofitSignState;
import com.norvavel.bwplus.common.util.IpUtil;
import com.norvavel.bwplus.common.util.JacksonUtil;
import com.norvavel.bwplus.common.util.wrapper.WrapMapper;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * Retrofit接口sign拦截器，
 */
public class RetrofitCheckSignInterceptor implements HandlerInterceptor {
    private static final Logger logger = LoggerFactory.getLogger(RetrofitCheckSignInterceptor.class);
    @Value("${bwplus.api.accessKeyId}")
    private String accessKeyId;
    @Value("${bwplus.api.accessKeySecret}")
    private String accessKeySecret;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
            throws Exception {
        // 从handler判断请求哪个方法，如果不是方法（如静态资源），直接放行。
        if (!(handler instanceof HandlerMethod)) {
            return true;
        }
        HandlerMethod handlerMethod = (HandlerMethod) handler;
        String methodName = handlerMethod.getMethod().getName();// 获得方法或者类的注解
        RetrofitCheckSign methodSign = handlerMethod.getMethod().getAnnotation(RetrofitCheckSign.class);
        // The class-level annotation is read from the class that declares the method, which for an
        // inherited method is the superclass.
        RetrofitCheckSign classSign = handlerMethod.getMethod().getDeclaringClass().getAnnotation(RetrofitCheckSign.class);
        // The check runs if either the method or its declaring class is annotated; with neither,
        // the request passes.
        if (null == methodSign && null == classSign) {
            return true;
        }
        String akId = request.getHeader(RetrofitSignState.ACCESS_KEY_ID);
        String akSecret = request.getHeader(RetrofitSignState.ACCESS_KEY_SECRET);
        // The configured value sits on the left, so a missing header (null) makes equals return
        // false instead of throwing. Both the id and the secret must match.
        if (accessKeyId.equals(akId) && accessKeySecret.equals(akSecret)) {
            return true;
        }
        // Only the presented id is logged, never the secret.
        logger.error("当前访问methodName=" + methodName + "验证失败,ip:{},accessKeyId:{}",IpUtil.getIpAddress(request), akId);
        response.setCharacterEncoding("UTF-8");
        response.setContentType("application/json;charset=UTF-8");
        PrintWriter writer = response.getWriter();
        Wrapper wrapper= WrapMapper.error("验证sign失败");
        writer.print(JacksonUtil.toJson(wrapper));
        writer.flush();
        writer.close();
        // Returning false stops the interceptor chain, so the already-written error body is the
        // whole response.
        return false;

    }
}
