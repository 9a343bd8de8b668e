/*
 * Names the two routing keys that DataSourceConfig registers and DataSourceContextHolder stores
 * for each thread.
 */
package com.norvavel.bwplus.resources.config;

/**
 * 数据源类型，value 即 DynamicDataSource 中的 key
 */
public enum DBTypeEnum {
    sso("sso"), opencms("opencms");

    private final String value;

    DBTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
