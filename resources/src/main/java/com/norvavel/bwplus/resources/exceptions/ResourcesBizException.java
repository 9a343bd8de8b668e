/*
 * Business exception for the resources module. It passes an ErrorCodeEnum up to BizException and
 * adds no state of its own.
 */
package com.norvavel.bwplus.resources.exceptions;

import com.norvavel.bwplus.common.base.enums.ErrorCodeEnum;
import com.norvavel.bwplus.common.base.exception.BizException;

/**
 * 资源模块业务异常
 */
public class ResourcesBizException extends BizException {

    private static final long serialVersionUID = 1L;

    public ResourcesBizException(ErrorCodeEnum codeEnum) {
        super(codeEnum);
    }
}
