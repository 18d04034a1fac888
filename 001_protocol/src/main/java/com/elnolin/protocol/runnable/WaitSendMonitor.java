package com.elnolin.protocol.runnable;

import com.elnolin.protocol.IProtocolHandler;

import java.util.TimerTask;

/**
 * 等待发送监视
 */
public class WaitSendMonitor extends TimerTask {
	private IProtocolHandler protocolHandler;
	
	/**
	 * 默认监视周期
	 */
	public static final long DEFAULT_PERIOD = 60000L;
	
	/**
	 * @param protocolHandler the protocolHandler to set
	 */
	public void setProtocolHandler(IProtocolHandler protocolHandler) {
		this.protocolHandler = protocolHandler;
	}

	/** run
	 * @see java.util.TimerTask#run()
	 */
	@Override
	public void run() {
		// Throws NullPointerException unless setProtocolHandler was called before the timer first
		// fires. DEFAULT_PERIOD is one minute.
		protocolHandler.sendAll();
	}

}
