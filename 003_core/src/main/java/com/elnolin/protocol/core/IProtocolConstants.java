package com.elnolin.protocol.core;

/**
 * 描述：
 * 协议域一些标识常量
 */
public class IProtocolConstants {
	/**
	 * UTF-8
	 */
	public static final String CHARSET = "UTF-8";

	/**
	 * 字符串分割符
	 */
	public static final char SPLIT = '|';
}
