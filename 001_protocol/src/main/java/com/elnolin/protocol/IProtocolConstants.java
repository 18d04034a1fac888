package com.elnolin.protocol;

/**
 * 
 * @Description: 协议的全局常量定义
 *
 */
public interface IProtocolConstants {
	/**
	 * 数据的失效时间(秒)	120s
	 */
	public static final int TIME_TO_LIVE = 120;
	/**
	 * 心跳协议时间频率 59s
	 */
	public static final int HEART_BEAT_FREQUENCY = 59000;

}
