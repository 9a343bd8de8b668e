/*
 * Chooses the data source for each MyBatis-Plus mapper call from the package of the mapper
 * interface, and clears the choice once the call returns or throws. DynamicDataSource reads that
 * choice through DataSourceContextHolder when it resolves a connection. The low @Order value makes
 * this advice run outside aspects that have higher order values.
 */
package com.norvavel.bwplus.resources.config;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/**
 *
 * @Description: 数据源切换AOP
 */
@Component
@Order(-100)
@Aspect
public class DataSourceAspect {

    /**
     * 所有mapper方法，包括继承自BaseMapper的方法（这些方法声明在BaseMapper上，按包名的切点匹配不到）
     */
    @Pointcut("execution(* com.baomidou.mybatisplus.core.mapper.BaseMapper+.*(..))")
    private void mapperAspect() {
    }

    /**
     * 按mapper接口所在的包设置数据源：dao.opencms包下为opencms，其余（dao.sso包及common中的dao）为sso；
     * 调用结束后清除，不留给之后的调用
     */
    @Around("mapperAspect()")
    public Object route(ProceedingJoinPoint point) throws Throwable {
        boolean opencms = false;
        // Only interfaces that the target's own class declares directly are checked. A mapper
        // proxy for TomArticlePriceDao lists that interface, so its name matches and opencms
        // becomes true.
        for (Class<?> mapper : point.getTarget().getClass().getInterfaces()) {
            if (mapper.getName().startsWith("com.norvavel.bwplus.resources.dao.opencms.")) {
                opencms = true;
            }
        }
        if (opencms) {
            opencms();
        } else {
            sso();
        }
        try {
            return point.proceed();
        } finally {
            // Because this sits in finally, an exception from proceed() also resets the key.
            DataSourceContextHolder.clearDbType();
        }
    }

    /**
     * 设置数据源为sso
     */
    public void sso() {
        DataSourceContextHolder.setDbType(DBTypeEnum.sso);
    }

    /**
     * 设置数据源为opencms
     */
    public void opencms() {
        // Every method in the opencms DAO package runs against the opencms data source.
        DataSourceContextHolder.setDbType(DBTypeEnum.opencms);
    }

}
