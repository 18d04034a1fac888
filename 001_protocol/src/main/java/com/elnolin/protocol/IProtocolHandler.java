package com.elnolin.protocol;

import java.util.List;

/**
 * 
 * @Description: 与服务器的通信中,核心业务实现类
 *
 */
public interface IProtocolHandler {
	/**
	 * 刷新所有的数据
	 */
	public void sendAll();
	/**
	 * 刷新所有被监控到的新增或修改的数据
	 */
	public void sendNewRecords();
	/**
	 * 获取指定店的数据   我们本着有修改或增加的时候才会发送请求的原则设计
	 *
	 */
	public void sendShops(List<String> shopEntityIds);
	/**
	 * 获取指定店的数据   和sendShops的区别是 无论此店是否有修改,都会刷新
	 * 
	 */
	public void forceSendShops(List<String> shopEntityIds);
	
}
