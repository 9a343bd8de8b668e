/*
 * Wraps a PageHelper Page as PageHelper's PageInfo under this package's type; the superclass
 * constructor does all the work.
 */
package com.norvavel.bwplus.common.util;

import com.github.pagehelper.Page;

/**
 * 分页结果（PageHelper 的 Page 转换而来）
 */
public class PageInfo<T> extends com.github.pagehelper.PageInfo<T> {

    private static final long serialVersionUID = -3089734411542063290L;

    public PageInfo(Page<T> page) {
        super(page);
    }
}
