/*
 * Turns exceptions thrown by controllers into a Wrapper body instead of an error page.
 * BizException keeps its own code and message, and IllegalArgumentException is mapped to
 * Wrapper.ILLEGAL_ARGUMENT_CODE with its message. Both are logged at warn level.
 */
package com.norvavel.bwplus.common.config;

import com.norvavel.bwplus.common.base.exception.BizException;
import com.norvavel.bwplus.common.util.wrapper.WrapMapper;
import com.norvavel.bwplus.common.util.wrapper.Wrapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * 业务异常与参数校验异常（Preconditions）统一转为 Wrapper
 */
@RestControllerAdvice
public class GlobalExceptionHandler {

    private static final Logger logger = LoggerFactory.getLogger(GlobalExceptionHandler.class);

    @ExceptionHandler(BizException.class)
    public Wrapper<Object> bizException(BizException e) {
        logger.warn("业务异常 code:{} message:{}", e.getCode(), e.getMessage());
        // No @ResponseStatus is set, so Spring answers with its normal status and clients must
        // read the error from the Wrapper code.
        return WrapMapper.wrap(e.getCode(), e.getMessage());
    }

    @ExceptionHandler(IllegalArgumentException.class)
    public Wrapper<Object> illegalArgumentException(IllegalArgumentException e) {
        logger.warn("参数非法 message:{}", e.getMessage());
        return WrapMapper.wrap(Wrapper.ILLEGAL_ARGUMENT_CODE, e.getMessage());
    }
}
