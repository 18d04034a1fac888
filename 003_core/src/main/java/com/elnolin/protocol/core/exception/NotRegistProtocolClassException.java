package com.elnolin.protocol.core.exception;

/**
 * 描述：
 * 没有注册的协议对象
 */
public class NotRegistProtocolClassException extends ProtocolException {

	private static final long serialVersionUID = 1L;

	/**
	 * Thrown by ProtocolSortEncoder when the message class has no flag in ProtocolRegist, and by the
	 * sort decoders when a received flag has no class.
	 */
	public NotRegistProtocolClassException() {
		super();
	}

	public NotRegistProtocolClassException(String message, Throwable cause) {
		super(message, cause);
	}

	public NotRegistProtocolClassException(String message) {
		super(message);
	}

	public NotRegistProtocolClassException(Throwable cause) {
		super(cause);
	}

}
