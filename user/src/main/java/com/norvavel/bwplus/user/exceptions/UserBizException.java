/*
 * Business exception for user operations. It passes an ErrorCodeEnum entry straight to the common
 * BizException constructor.
 */
package com.norvavel.bwplus.user.exceptions;

import com.norvavel.bwplus.common.base.enums.ErrorCodeEnum;
import com.norvavel.bwplus.common.base.exception.BizException;

/**
 * 用户服务业务异常
 */
public class UserBizException extends BizException {

	private static final long serialVersionUID = 1L;

	public UserBizException(ErrorCodeEnum codeEnum) {
		super(codeEnum);
	}
}
