/*
 * Static factories that build PageWrapper responses carrying a code, message, result and paging
 * info. Each public overload funnels into either the private four-argument form or the
 * constructor, with null for the parts it lacks.
 */
package com.norvavel.bwplus.common.util.wrapper;

import com.norvavel.bwplus.common.util.page.PageUtil;

public class PageWrapMapper {
    private PageWrapMapper() {}

    private static <E> PageWrapper<E> wrap(int code, String message, E o, PageUtil pageUtil) {
        return new PageWrapper<>(code, message, o , pageUtil);
    }
    public static <E> PageWrapper<E> wrap(E o, PageUtil pageUtil) {
        return wrap(Wrapper.SUCCESS_CODE, Wrapper.SUCCESS_MESSAGE, o, pageUtil);
    }

    public static <E> PageWrapper<E> wrap(int code, String message) {
        return wrap(code, message, null, null);
    }

    public static <E> PageWrapper<E> wrap(int code) {
        return wrap(code, null, null, null);
    }

    /**
     * Uses the exception's own message as the response message, paired with the error code and no
     * result or paging.
     */
    public static <E> PageWrapper<E> wrap(Exception e){
        return new PageWrapper<>(Wrapper.ERROR_CODE,e.getMessage(),null, null);
    }

    /**
     * Returns only the result, dropping the code, message and paging info.
     */
    public static <E> E unWrap(PageWrapper<E> wrapper){
        return wrapper.getResult();
    }

    public static <E> PageWrapper<E> illegalArgument() {
        return wrap(Wrapper.ILLEGAL_ARGUMENT_CODE, "參數非法", null, null);
    }

    public static <E> PageWrapper<E> error() {
        return wrap(Wrapper.ERROR_CODE, Wrapper.ERROR_MESSAGE, null, null);
    }

    /**
     * The no-arg constructor gives the success code and message.
     */
    public static <E> PageWrapper<E> ok() {
        return new PageWrapper<E>();
    }
}
