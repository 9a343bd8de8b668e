/*
 * Keeps the Spring context in a static field so that code outside the container can look up beans
 * by type.
 */
package com.norvavel.bwplus.common.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 非 Spring 管理的对象（如 hutool 定时任务、参数解析器）获取 bean
 */
@Component
public class BeanUtil implements ApplicationContextAware {

    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        // Set once when Spring initializes this bean; calling getBean before then throws
        // NullPointerException.
        applicationContext = context;
    }

    public static <T> T getBean(Class<T> clazz) {
        // Spring throws if no bean, or more than one bean, matches the type.
        return applicationContext.getBean(clazz);
    }
}
