package com.elnolin.protocol;

/**
 * 
 * @Description: 同步协议的更新监控接口
 *
 */
public interface IProtocolRefreshMonitor {
	/**
	 * 对多个店进行更新实现,要求不同店如果更新时采用多线程.
	 */
	public void doRefresh();

}
