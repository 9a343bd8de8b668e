/*
 * Response wrapper that adds paging metadata next to the code, message and result inherited from
 * Wrapper.
 */
package com.norvavel.bwplus.common.util.wrapper;

import com.norvavel.bwplus.common.util.page.PageUtil;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class PageWrapper<T> extends Wrapper<T> {

    private static final long serialVersionUID = -6213431498557405036L;

    /**
     * Because callSuper is true, equals and hashCode compare the inherited code, message and
     * result as well as page.
     */
    private PageUtil page;

    public PageWrapper() {
        // Default construction inherits Wrapper's success code and message with no page.
        super();
    }

    public PageWrapper(int code, String message, T result, PageUtil page) {
        super(code, message, result);
        this.page = page;
    }
}
