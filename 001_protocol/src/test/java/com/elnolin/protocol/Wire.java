package com.elnolin.protocol;

import com.elnolin.protocol.core.domain.ProtocolRegist;
import com.elnolin.protocol.core.filter.codec.sort.ProtocolSortFactory;
import com.elnolin.protocol.filter.DataPacketFilter;
import com.elnolin.protocol.filter.TCPDataPacketFilter;
import com.elnolin.protocol.regist.ProtocolRegistFactory;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.filterchain.DefaultIoFilterChainBuilder;
import org.apache.mina.core.filterchain.IoFilter.NextFilter;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.service.DefaultTransportMetadata;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSessionConfig;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.write.WriteRequest;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.ProtocolCodecSession;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

/**
 * Test helper: sort codec round trips, recording handlers and filters, and loopback
 * acceptor/connector pairs joined as the library's users join them.
 */
public final class Wire {

	private Wire() {
	}

	/**
	 * Writes a message through ProtocolSortFactory (ProtocolRegistFactory's registry) and reads
	 * the one buffer back.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T roundTrip(Object message) throws Exception {
		ProtocolSortFactory factory = new ProtocolSortFactory(ProtocolRegistFactory.getProtocolRegist());
		ProtocolCodecSession session = new ProtocolCodecSession();
		factory.getDecoder(session).decode(session, encode(message), session.getDecoderOutput());
		return (T) session.getDecoderOutputQueue().poll();
	}

	/**
	 * The one buffer ProtocolSortFactory (ProtocolRegistFactory's registry) writes for a message.
	 */
	public static IoBuffer encode(Object message) throws Exception {
		ProtocolSortFactory factory = new ProtocolSortFactory(ProtocolRegistFactory.getProtocolRegist());
		ProtocolCodecSession session = new ProtocolCodecSession();
		factory.getEncoder(session).encode(session, message, session.getEncoderOutput());
		return (IoBuffer) session.getEncoderOutputQueue().poll();
	}

	/**
	 * A codec session whose transport, like TCP, may split and join messages, so cumulative
	 * decoders keep what they have not used.
	 */
	public static ProtocolCodecSession streamSession() {
		ProtocolCodecSession session = new ProtocolCodecSession();
		session.setTransportMetadata(new DefaultTransportMetadata("test", "stream", false, true,
			SocketAddress.class, IoSessionConfig.class, Object.class));
		return session;
	}

	/**
	 * A NextFilter that records what messageReceived hands on and the messages of filterWrite.
	 */
	public static NextFilter recorder(final List<Object> received, final List<Object> written) {
		return (NextFilter) Proxy.newProxyInstance(Wire.class.getClassLoader(), new Class<?>[] { NextFilter.class },
			(proxy, method, args) -> {
				if ("messageReceived".equals(method.getName())) {
					received.add(args[1]);
				} else if ("filterWrite".equals(method.getName())) {
					written.add(((WriteRequest) args[1]).getMessage());
				}
				return null;
			});
	}

	public static IoBuffer buffer(int... bytes) {
		IoBuffer buffer = IoBuffer.allocate(bytes.length);
		for (int b : bytes) {
			buffer.put((byte) b);
		}
		return buffer.flip();
	}

	/**
	 * A handler that queues every message it receives.
	 */
	public static class Recording extends IoHandlerAdapter {

		public final BlockingQueue<Object> messages = new LinkedBlockingQueue<Object>();

		@Override
		public void messageReceived(IoSession session, Object message) throws Exception {
			this.messages.add(message);
		}

		public Object next() throws InterruptedException {
			return this.messages.poll(10, TimeUnit.SECONDS);
		}
	}

	/**
	 * A filter that queues every message passing it and hands it on.
	 */
	public static class Seen extends IoFilterAdapter {

		public final BlockingQueue<Object> messages = new LinkedBlockingQueue<Object>();

		@Override
		public void messageReceived(NextFilter nextFilter, IoSession session, Object message) throws Exception {
			this.messages.add(message);
			nextFilter.messageReceived(session, message);
		}
	}

	/**
	 * An acceptor on localhost, port 0, and a connector joined to it; each side's chain is
	 * TCPDataPacketFilter, DataPacketFilter and a ProtocolCodecFilter over ProtocolSortFactory.
	 */
	public static final class Loopback implements AutoCloseable {

		public final DefaultIoFilterChainBuilder serverChain;

		public final DefaultIoFilterChainBuilder clientChain;

		private final List<DataPacketFilter> dataPacketFilters = new ArrayList<DataPacketFilter>();

		private NioSocketAcceptor acceptor;

		private NioSocketConnector connector;

		public Loopback(ProtocolRegist serverRegist) {
			this.serverChain = chain(serverRegist);
			this.clientChain = chain(ProtocolRegistFactory.getProtocolRegist());
		}

		private DefaultIoFilterChainBuilder chain(ProtocolRegist regist) {
			DataPacketFilter dataPacketFilter = new DataPacketFilter();
			this.dataPacketFilters.add(dataPacketFilter);
			DefaultIoFilterChainBuilder chain = new DefaultIoFilterChainBuilder();
			chain.addLast("tcp", new TCPDataPacketFilter());
			chain.addLast("dataPacket", dataPacketFilter);
			chain.addLast("codec", new ProtocolCodecFilter(new ProtocolSortFactory(regist)));
			return chain;
		}

		/**
		 * Binds the acceptor and returns the client's session.
		 */
		public IoSession connect(IoHandler serverHandler, IoHandler clientHandler) throws Exception {
			this.acceptor = new NioSocketAcceptor();
			this.acceptor.setFilterChainBuilder(this.serverChain);
			this.acceptor.setHandler(serverHandler);
			this.acceptor.bind(new InetSocketAddress("localhost", 0));
			this.connector = new NioSocketConnector();
			this.connector.setFilterChainBuilder(this.clientChain);
			this.connector.setHandler(clientHandler);
			return this.connector.connect(this.acceptor.getLocalAddress()).awaitUninterruptibly().getSession();
		}

		@Override
		public void close() throws Exception {
			if (this.connector != null) {
				this.connector.dispose(true);
			}
			if (this.acceptor != null) {
				this.acceptor.dispose(true);
			}
			for (DataPacketFilter dataPacketFilter : this.dataPacketFilters) {
				dataPacketFilter.destroy();
			}
		}
	}

}
