/*
 * Signals that no handler was found for a protocol object; it adds nothing to ProtocolException
 * and passes its four constructor forms through.
 */
package com.elnolin.protocol.core.exception;

/**
 * 描述：
 * 没有找到协议处理器
 */
public class NotProtocolHandlerException extends ProtocolException {

	private static final long serialVersionUID = 1L;

	public NotProtocolHandlerException() {
		super();
	}

	public NotProtocolHandlerException(String message, Throwable cause) {
		super(message, cause);
	}

	public NotProtocolHandlerException(String message) {
		super(message);
	}

	public NotProtocolHandlerException(Throwable cause) {
		super(cause);
	}

}
