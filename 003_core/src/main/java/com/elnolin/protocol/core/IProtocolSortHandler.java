package com.elnolin.protocol.core;

import com.elnolin.protocol.core.domain.IProtocolSort;

import org.apache.mina.core.session.IoSession;

/**
 * 描述：
 * 协议业务处理器
 */
public interface IProtocolSortHandler<T extends IProtocolSort> {

	/**
	 * 处理显示解码
	 * 
	 * @param session
	 *            , 数据回话
	 * @param t
	 *            , 协议对象
	 */
	public abstract void doProcess(IoSession session, T t);

}
