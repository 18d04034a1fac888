/*
 * Unchecked exception with a message and a cause, so callers need not declare it.
 */
package com.elnolin.eatery.exception;

/**
 * 描述：
 * 业务异常
 */
public class BizException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public BizException(String message, Throwable cause) {
		super(message, cause);
	}

}
