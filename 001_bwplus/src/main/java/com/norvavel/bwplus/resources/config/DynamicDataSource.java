package com.norvavel.bwplus.resources.config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

public class DynamicDataSource extends AbstractRoutingDataSource {
    private final static Logger LOGGER = LoggerFactory.getLogger(DynamicDataSource.class);
    @Override
    protected Object determineCurrentLookupKey() {
        // This key is read on each connection lookup and logged every time. A null key falls back
        // to the default target data source.
        String datasource = DataSourceContextHolder.getDbType();
        LOGGER.info("使用数据源 {}",datasource);
        return datasource;
    }
}
