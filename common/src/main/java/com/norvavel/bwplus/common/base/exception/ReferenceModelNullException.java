/*
 * Unchecked exception holding only a message, so callers need not declare or catch it.
 */
package com.norvavel.bwplus.common.base.exception;

public class ReferenceModelNullException extends RuntimeException{

	private static final long serialVersionUID = -318154770875589045L;

	public ReferenceModelNullException(String message) {
		super(message);
	}
}
