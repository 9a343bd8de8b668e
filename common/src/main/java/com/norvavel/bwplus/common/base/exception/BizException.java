package com.norvavel.bwplus.common.base.exception;

import com.norvavel.bwplus.common.base.enums.ErrorCodeEnum;

/**
 * Business error of any service, answered as a Wrapper with its code and message.
 */
public class BizException extends RuntimeException {

	private static final long serialVersionUID = 6390873475523520937L;

	private final Integer code;

	public BizException(ErrorCodeEnum codeEnum) {
		this(codeEnum.getCode(), codeEnum.getMessage());
	}

	public BizException(Integer code, String message) {
		super(message);
		this.code = code;
	}

	public Integer getCode() {
		return code;
	}

}
