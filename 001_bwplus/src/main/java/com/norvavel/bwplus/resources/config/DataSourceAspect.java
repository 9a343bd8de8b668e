package com.norvavel.bwplus.resources.config;

import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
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
     * sso包下所有方法
     */
    @Pointcut("execution(* com.norvavel.bwplus.resources.dao.sso..*.*(..))")
    private void ssoAspect() {
    }

    /**
     * opencms包下的所有方法
     */
    @Pointcut("execution(* com.norvavel.bwplus.resources.dao.opencms..*.*(..))")
    private void opencmsAspect() {
    }

    /**
     * sso包下所有方法执行之前设置数据源为sso
     */
    @Before("ssoAspect()")
    public void sso() {
        // The negative order gives this advice precedence over later-ordered advice. Nothing here
        // clears the key afterwards, so it stays set until another DAO call changes it.
        DataSourceContextHolder.setDbType(DBTypeEnum.sso);
    }

    /**
     * opencms包下所有方法执行之前设置数据源为opencms
     */
    @Before("opencmsAspect()")
    public void opencms() {
        // Every method in the opencms DAO package runs against the opencms data source.
        DataSourceContextHolder.setDbType(DBTypeEnum.opencms);
    }

}
