/*
 * Signals that an object given to the codec is not a protocol object; ProtocolSortEncoder throws
 * it for messages that do not implement IProtocolSort.
 */
package com.elnolin.protocol.core.exception;

/**
 * 描述：
 * 这不是个正确的协议对象
 */
public class NotProtocolObjectException extends ProtocolException {

	private static final long serialVersionUID = 1L;

	public NotProtocolObjectException() {
		super();
	}

	public NotProtocolObjectException(String message, Throwable cause) {
		super(message, cause);
	}

	public NotProtocolObjectException(String message) {
		super(message);
	}

	public NotProtocolObjectException(Throwable cause) {
		super(cause);
	}

}
