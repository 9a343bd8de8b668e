/*
 * Keeps the chosen data source key in a ThreadLocal, so each request thread switches on its own.
 */
package com.norvavel.bwplus.resources.config;

/**
 * 当前线程使用的数据源
 */
public class DataSourceContextHolder {

    private static final ThreadLocal<String> CONTEXT_HOLDER = new ThreadLocal<>();

    public static void setDbType(DBTypeEnum dbType) {
        CONTEXT_HOLDER.set(dbType.getValue());
    }

    public static String getDbType() {
        return CONTEXT_HOLDER.get();
    }

    public static void clearDbType() {
        // remove() drops the entry, so a pooled thread does not carry a key into its next task.
        CONTEXT_HOLDER.remove();
    }
}
