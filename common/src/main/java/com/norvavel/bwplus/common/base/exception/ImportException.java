/*
 * Unchecked exception that carries only a message string and has a fixed serialization id.
 */
package com.norvavel.bwplus.common.base.exception;

public class ImportException extends RuntimeException{

	private static final long serialVersionUID = -4740091660440744697L;

	public ImportException(String message) {
		super(message);
	}

}
