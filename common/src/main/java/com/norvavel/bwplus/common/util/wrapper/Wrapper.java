/*
 * Generic serializable response envelope holding a status code, a message and an optional payload.
 */
package com.norvavel.bwplus.common.util.wrapper;

import lombok.Data;

import java.io.Serializable;

/**
 * 统一返回结果：200 成功，100 失败，101 参数非法，其余为业务错误码
 */
@Data
public class Wrapper<T> implements Serializable {

    private static final long serialVersionUID = 4893280118017319089L;

    public static final int SUCCESS_CODE = 200;
    public static final String SUCCESS_MESSAGE = "操作成功";
    public static final int ERROR_CODE = 100;
    public static final String ERROR_MESSAGE = "操作失敗";
    public static final int ILLEGAL_ARGUMENT_CODE = 101;

    /**
     * Boxed, so a missing code stays null, and success() treats that as failure.
     */
    private Integer code;
    private String message;
    private T result;

    public Wrapper() {
        // No-arg construction means success with a null result.
        this(SUCCESS_CODE, SUCCESS_MESSAGE);
    }

    public Wrapper(Integer code, String message) {
        this(code, message, null);
    }

    public Wrapper(Integer code, String message, T result) {
        this.code = code;
        this.message = message;
        this.result = result;
    }

    public boolean success() {
        // The null check must come first, because the comparison unboxes code and would throw on
        // null.
        return code != null && code == SUCCESS_CODE;
    }
}
