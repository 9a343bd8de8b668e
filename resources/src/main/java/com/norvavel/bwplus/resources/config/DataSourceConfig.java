/*
 * Builds the two physical data sources and wraps them in a DynamicDataSource that becomes the
 * primary DataSource bean. Any injection point that asks for a plain DataSource gets the router,
 * not one of the two underlying sources.
 */
package com.norvavel.bwplus.resources.config;

import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;

/**
 * 数据源配置：sso（默认）和opencms，由DynamicDataSource按DataSourceContextHolder切换
 */
@Configuration
public class DataSourceConfig {

    @Bean
    @ConfigurationProperties(prefix = "spring.datasource.sso")
    public DataSource ssoDataSource() {
        // @ConfigurationProperties on the bean method binds the properties under the prefix onto
        // the built object, so the URL and credentials come from configuration, not from this
        // call.
        return DataSourceBuilder.create().build();
    }

    @Bean
    @ConfigurationProperties(prefix = "spring.datasource.opencms")
    public DataSource opencmsDataSource() {
        return DataSourceBuilder.create().build();
    }

    @Bean
    @Primary
    public DataSource dynamicDataSource(@Qualifier("ssoDataSource") DataSource sso,
                                        @Qualifier("opencmsDataSource") DataSource opencms) {
        Map<Object, Object> targetDataSources = new HashMap<>();
        // The keys are the enum's string values, the same strings DataSourceContextHolder stores,
        // so a thread set to opencms is looked up under "opencms" here.
        targetDataSources.put(DBTypeEnum.sso.getValue(), sso);
        targetDataSources.put(DBTypeEnum.opencms.getValue(), opencms);
        DynamicDataSource dynamicDataSource = new DynamicDataSource();
        dynamicDataSource.setTargetDataSources(targetDataSources);
        // sso is set as the default target in addition to its keyed entry.
        dynamicDataSource.setDefaultTargetDataSource(sso);
        return dynamicDataSource;
    }
}
