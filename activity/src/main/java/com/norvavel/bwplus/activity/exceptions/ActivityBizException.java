/*
 * Activity-module BizException built from an error-code enum or from a raw code and message;
 * lottery uses the latter to rethrow a failed point deduction.
 */
package com.norvavel.bwplus.activity.exceptions;

import com.norvavel.bwplus.common.base.enums.ErrorCodeEnum;
import com.norvavel.bwplus.common.base.exception.BizException;

/**
 * 活动模块业务异常
 */
public class ActivityBizException extends BizException {

	private static final long serialVersionUID = 1L;

	public ActivityBizException(ErrorCodeEnum codeEnum) {
		super(codeEnum);
	}

	public ActivityBizException(Integer code, String message) {
		super(code, message);
	}
}
