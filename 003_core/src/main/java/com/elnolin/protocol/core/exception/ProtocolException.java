/*
 * Unchecked exception for protocol handling. Its four constructors pass message and cause straight
 * to RuntimeException.
 */
package com.elnolin.protocol.core.exception;

/**
 * 描述：
 * 协议处理异常
 */
public class ProtocolException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ProtocolException() {
		super();
	}

	public ProtocolException(String message, Throwable cause) {
		super(message, cause);
	}

	public ProtocolException(String message) {
		super(message);
	}

	public ProtocolException(Throwable cause) {
		super(cause);
	}

}
