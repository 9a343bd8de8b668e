/*
 * Spring MVC setup that adds three custom argument resolvers, for login user, device and token
 * parameters, and a sign-check interceptor limited to paths under /retrofit/.
 */
package com.norvavel.bwplus.common.config;

import com.norvavel.bwplus.common.core.annotation.support.LoginDeviceHandlerMethodArgumentResolver;
import com.norvavel.bwplus.common.core.annotation.support.LoginTokenHandlerMethodArgumentResolver;
import com.norvavel.bwplus.common.core.annotation.support.LoginUserHandlerMethodArgumentResolver;
import com.norvavel.bwplus.common.core.interceptor.RetrofitCheckSignInterceptor;

import java.util.List;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class WebMvcConfiguration implements WebMvcConfigurer {

	/**
	 * Being a bean, the interceptor is built by the container; in a proxied configuration class
	 * the call in addInterceptors returns that same instance.
	 */
	@Bean
	public RetrofitCheckSignInterceptor retrofitCheckSignInterceptor() {
		return new RetrofitCheckSignInterceptor();
	}
	
	@Override
    public void addArgumentResolvers(List<HandlerMethodArgumentResolver> argumentResolvers) {
        // Resolvers added here are consulted by Spring after its built-in argument resolvers.
        argumentResolvers.add(new LoginUserHandlerMethodArgumentResolver());
        argumentResolvers.add(new LoginDeviceHandlerMethodArgumentResolver());
        argumentResolvers.add(new LoginTokenHandlerMethodArgumentResolver());
    }
	
	@Override
    public void addInterceptors(InterceptorRegistry registry) {
        // retrofit 内部的签证校验
        registry.addInterceptor(retrofitCheckSignInterceptor()).addPathPatterns("/retrofit/**");
    }
}
