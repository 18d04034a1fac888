/*
 * Behaves exactly like RequestKeepAliveMessageFactory: Heartbeat is the request, HeartbeatReply is
 * the response, and both are recognised by type alone. Either factory can therefore answer the
 * other side's heartbeats.
 */
package com.elnolin.protocol.filter.keepalive;

import com.elnolin.protocol.domain.sort.Heartbeat;
import com.elnolin.protocol.domain.sort.HeartbeatReply;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;

/**
 * 
 * 心跳请求机制 <br>
 * 
 */
public class ResponseKeepAliveMessageFactory implements KeepAliveMessageFactory {

	@Override
	public Object getRequest(IoSession iosession) {
		return Heartbeat.getInstance();
	}

	@Override
	public Object getResponse(IoSession iosession, Object obj) {
		return HeartbeatReply.getInstance();
	}

	@Override
	public boolean isRequest(IoSession iosession, Object obj) {
		// A null message fails instanceof and counts as neither request nor response.
		if (obj instanceof Heartbeat) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isResponse(IoSession iosession, Object obj) {
		if (obj instanceof HeartbeatReply) {
			return true;
		}
		return false;
	}
}
