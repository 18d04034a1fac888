/*
 * Listens on a multicast group for requests to send shop data: the constructor joins the group,
 * and each run() call blocks for exactly one datagram. The payload is read with
 * StreamHelper.readString as a '|'-separated list of shop ids, which are trimmed, cleared of
 * blanks and passed to the handler's sendShops. One run() handles one packet, so a caller must
 * invoke it again for later packets.
 */
package com.elnolin.protocol.runnable;

import com.elnolin.protocol.IProtocolHandler;
import com.elnolin.protocol.core.util.StreamHelper;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WaitSendMulticastListener implements Runnable {
	private static final int BUFFER_SIZE = 1024;
	private MulticastSocket socket;
	private InetAddress group;
	private IProtocolHandler protocolHandler;

	private static final Logger logger = LoggerFactory.getLogger(WaitSendMulticastListener.class);

	public WaitSendMulticastListener(String host, int port, IProtocolHandler protocolHandler) throws IOException {
		this.protocolHandler = protocolHandler;
		this.group = InetAddress.getByName(host);
		this.socket = new MulticastSocket(port);
		this.socket.setInterface(InetAddress.getLocalHost());
		// A time-to-live of 1 keeps the group's packets on the local subnet.
		this.socket.setTimeToLive(1);
		this.socket.joinGroup(this.group);
	}

	/**
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// Datagrams longer than 1024 bytes are truncated by the receive, so the string read may be
		// cut short.
		byte[] buf = new byte[BUFFER_SIZE];
		DatagramPacket recv = new DatagramPacket(buf, buf.length);
		try {
			socket.receive(recv);
			
			if (logger.isDebugEnabled()) {
				logger.debug("run() - 收到需要发送信息的广播包");
			}
			
			// Bounding the stream by getLength keeps it to the bytes received, not the whole
			// buffer.
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(recv.getData(), 0, recv.getLength()));

			List<String> shopIds = new ArrayList<String>();

			String shopIdStrs = StreamHelper.readString(in);
			
			// An empty or blank list returns without calling the handler.
			if (shopIdStrs == null || shopIdStrs.trim().length() == 0)
				return;
			
			// The bracketed pipe splits on a literal '|'; for "A| |B" the pieces "A", " ", "B"
			// yield ids A and B.
			String[] shopIdsArr = shopIdStrs.split("[|]");
			
			for (int i = 0; i < shopIdsArr.length; i++) {
				if (shopIdsArr[i].trim().length() == 0) 
					continue;
				
				if (logger.isDebugEnabled()) {
					logger.debug("run() - 收到要发送的餐店数据 shopId=" + shopIdsArr[i]);
				}
				
				shopIds.add(shopIdsArr[i].trim());
			}

			if (protocolHandler != null)
				protocolHandler.sendShops(shopIds);

		} catch (IOException e) {
			logger.warn("同步监听处理出现读取错误", e);
		}
	}
}
