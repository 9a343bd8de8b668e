/*
 * Factory for Wrapper responses; every method funnels into the three-argument wrap.
 */
package com.norvavel.bwplus.common.util.wrapper;

public class WrapMapper {
    private WrapMapper() {}

    public static <E> Wrapper<E> wrap(int code, String message, E o) {
        return new Wrapper<>(code, message, o);
    }

    public static <E> Wrapper<E> wrap(int code, String message) {
        return wrap(code, message, null);
    }

    /**
     * Uses code 100 with the caller's message and a null result.
     */
    public static <E> Wrapper<E> error(String message) {
        return wrap(Wrapper.ERROR_CODE, message);
    }

    /**
     * Uses code 200 and the standard success message around the given payload.
     */
    public static <E> Wrapper<E> ok(E o) {
        return wrap(Wrapper.SUCCESS_CODE, Wrapper.SUCCESS_MESSAGE, o);
    }
}
