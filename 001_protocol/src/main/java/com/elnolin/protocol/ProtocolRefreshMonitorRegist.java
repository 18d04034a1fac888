/*
 * Groups refresh monitors under a class key and runs each group on a fresh thread whenever that
 * key is refreshed. The first regist for a key creates a group holding that monitor, and later
 * ones append to it. refresh looks up the group and returns as soon as the group's worker thread
 * has started, without waiting for the monitors. A key that was never registered is silently
 * ignored.
 */
package com.elnolin.protocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * @Description: 更新监控注册
 *
 */
public class ProtocolRefreshMonitorRegist {
	/**
	 * Each key owns exactly one group, so registering a second monitor under the same key extends
	 * that group instead of replacing it.
	 */
	private Map<Class,ThreadMultiProtocolRefreshMonitor> classRefreshMonitorMap=new HashMap<Class, ProtocolRefreshMonitorRegist.ThreadMultiProtocolRefreshMonitor>();
	
	/**
	 * Synchronized so that two first-time registrations of the same key cannot both create a
	 * group, which would drop one of the two monitors.
	 */
	public synchronized void regist(Class clazz,IProtocolRefreshMonitor refreshMonitor){
		if(classRefreshMonitorMap.containsKey(clazz)){
			ThreadMultiProtocolRefreshMonitor threadMultiProtocolRefreshMonitor=classRefreshMonitorMap.get(clazz);
			threadMultiProtocolRefreshMonitor.add(refreshMonitor);
		}else{
			classRefreshMonitorMap.put(clazz, new ThreadMultiProtocolRefreshMonitor(refreshMonitor));
		}
	}
	
	public void refresh(Class clazz){
		if(!classRefreshMonitorMap.containsKey(clazz)){
			return ;
		}
		// The group is itself an IProtocolRefreshMonitor, so this call only starts its worker
		// thread.
		IProtocolRefreshMonitor refreshMonitor=classRefreshMonitorMap.get(clazz);
		refreshMonitor.doRefresh();
	}
	
	/**
	 * threadRefreshMonitor:  采用线程来实现对登记到此的多个 IProtocolRefreshMonitor 进行刷新
	 *
	 */
	class ThreadMultiProtocolRefreshMonitor implements IProtocolRefreshMonitor{
		/**休眠时间*/
		private static final long REFRESH_SLEEP_TIME=10;
		private final Logger logger=LoggerFactory.getLogger(ThreadMultiProtocolRefreshMonitor.class);
		private List<IProtocolRefreshMonitor> refreshMonitorList;
		/**
		 * Shared by add and every worker thread, so the list is never changed mid-iteration, and
		 * overlapping doRefresh calls run their loops one after another.
		 */
		private Lock lock =new ReentrantLock();
		
		public ThreadMultiProtocolRefreshMonitor(IProtocolRefreshMonitor refreshMonitor) {
			super();
			this.refreshMonitorList=new ArrayList<IProtocolRefreshMonitor>();
			this.refreshMonitorList.add(refreshMonitor);
		}

		public void add(IProtocolRefreshMonitor refreshMonitor){
			lock.lock();
			try {
				this.refreshMonitorList.add(refreshMonitor);
			} finally{
				lock.unlock();
			}
		}
		
		@Override
		public void doRefresh() {
			Thread thread =new Thread(new Runnable(){
				@Override
				public void run() {
					lock.lock();
					try {
						for(IProtocolRefreshMonitor protocolRefreshMonitor:refreshMonitorList){
							// Each monitor gets its own try, so an exception, including an
							// interrupted sleep, is logged and the loop moves on to the next
							// monitor.
							try{
								protocolRefreshMonitor.doRefresh();
								// A pause of 10 ms between consecutive monitors.
								Thread.sleep(REFRESH_SLEEP_TIME);
							}catch(Exception e){
								logger.error("run() - 执行更新监控出现错误", e);	
							}
						}
					} finally{
						lock.unlock();
					}
				}
				
			});
			thread.start();
		}
		
	}
}
