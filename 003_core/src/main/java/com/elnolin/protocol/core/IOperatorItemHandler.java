package com.elnolin.protocol.core;

import com.elnolin.protocol.core.domain.IProtocolItem;
import com.elnolin.protocol.core.domain.IProtocolSort;

import org.apache.mina.core.session.IoSession;

/**
 * 描述：
 * 协议业务处理器
 */
public interface IOperatorItemHandler<T extends IProtocolItem> {

	/**
	 * 处理显示解码
	 * 
	 * @param session
	 *            , 数据回话
	 * @param protocolSort
	 *            , 协议大项对象
	 * @param item
	 *            , 协议对象
	 */
	public abstract void doProcess(IoSession session, IProtocolSort protocolSort, T item);

}
