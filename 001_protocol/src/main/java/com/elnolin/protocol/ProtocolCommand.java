package com.elnolin.protocol;

/**
 * 
 * @Description: 协议命令通用
 *
 */
public interface ProtocolCommand {
	/**
	 * Text fields use this charset. Fields inside a message body are separated by this character.
	 */
	public static final String CHARSET = "UTF-8";
	public static final char SPLIT = '|';

	// 长连接
	public static final int P_HEARTBEAT = 10; // 心跳
	public static final int P_HEARTBEAT_REPLY = 11; // 心跳包返回
	public static final int P_INIT_LOGIN = 20; // 登录
	public static final int P_LOGIN = 21; // 登录
	public static final int P_LOGIN_RESULT = 22; // 登录返回
	public static final int P_LOGIN_NOTIFY = 23; // 登录后的通知
	public static final int P_OPERATION = 30; // 长连接操作
	public static final int P_OP_REPLY = 31; // 操作返回
	public static final int P_REPLAY = 40; // 重发

    public static final int P_MULTI_PACKET = 100;

	// 操作命令
	public static final int OP_INIT = 10; // 初始化
	/**
	 * The OP_ codes reuse the numbers 10, 11, 20, 30 and 31 from the P_ codes, so an OP_ value
	 * only has meaning where an operation code is expected.
	 */
	public static final int OP_INIT_RESULT = 11; // 初始化返回
	public static final int OP_INIT_END = 12; // 初始化结束
	public static final int OP_INIT_IS_END = 13; // 是否初始化完成

	public static final int OP_SYNCHRONIZATION = 20; // 同步
	public static final int OP_SAVE = 30; // 保存
	public static final int OP_SAVE_RESULT = 31; // 保存返回
	public static final String DEFAULT_NULL_ID = "NULL"; // 默认字符串NULL表示是空字符串
}
