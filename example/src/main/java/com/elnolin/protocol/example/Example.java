/*
 * Starts the acceptor and connector from example-context.xml and logs shop args[0] in with
 * password args[1]. It then sends one Operator carrying a Save of args[2] call logs. Replies
 * travel from the connector's handler to the main thread through a blocking queue. Each write is
 * followed by a poll of up to 30 seconds. The connector and context are released in finally, even
 * after a failure.
 */
package com.elnolin.protocol.example;

import com.elnolin.protocol.bo.CallLog;
import com.elnolin.protocol.domain.item.ObjectItem;
import com.elnolin.protocol.domain.item.ResultItem;
import com.elnolin.protocol.domain.item.Save;
import com.elnolin.protocol.domain.item.SaveResult;
import com.elnolin.protocol.domain.sort.InitLogin;
import com.elnolin.protocol.domain.sort.LoginResult;
import com.elnolin.protocol.domain.sort.Operator;
import com.elnolin.protocol.domain.sort.OperatorReply;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The example: starts the server and client of example-context.xml, logs a shop in and saves
 * RECORDS call logs, which go out as MultiPackets.
 * <p>
 * Arguments: SHOP PASSWORD RECORDS
 */
public class Example {

	public static void main(String[] args) throws Exception {
		String shop = args[0];
		int records = Integer.parseInt(args[2]);
		// Handed from the I/O thread that calls messageReceived to the main thread that polls it.
		final BlockingQueue<Object> replies = new LinkedBlockingQueue<Object>();
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("example-context.xml");
		NioSocketConnector connector = context.getBean("connector", NioSocketConnector.class);
		try {
			// Set before connect, so a reply cannot arrive before a handler is in place.
			connector.setHandler(new IoHandlerAdapter() {
				@Override
				public void messageReceived(IoSession session, Object message) {
					replies.add(message);
				}
			});
			NioSocketAcceptor acceptor = context.getBean("acceptor", NioSocketAcceptor.class);
			// Connects to the address the acceptor bound to. awaitUninterruptibly blocks until the
			// connect finishes.
			IoSession session = connector.connect(acceptor.getLocalAddress()).awaitUninterruptibly().getSession();

			session.write(new InitLogin(shop, args[1], "00-00-00-00-00-01"));
			// poll waits up to 30 seconds and gives null if no reply came in that time.
			LoginResult loginResult = (LoginResult) replies.poll(30, TimeUnit.SECONDS);
			System.out.println("login: shop " + loginResult.getShopId() + ", success " + loginResult.isSuccess()
				+ ", message " + loginResult.getMessage());

			Save save = new Save();
			// Counting from 1 gives entity ids shop-1 to shop-records. For shop S and 3 records:
			// S-1, S-2, S-3.
			for (int i = 1; i <= records; i++) {
				CallLog callLog = new CallLog();
				callLog.setType(CallLog.TYPE_SYNC_UPLOAD);
				callLog.setEntityId(shop + "-" + i);
				callLog.setCallTime(System.currentTimeMillis());
				save.addItem(new ObjectItem(callLog));
			}
			// All records go in one Operator, so one OperatorReply is awaited.
			session.write(new Operator(save));
			OperatorReply reply = (OperatorReply) replies.poll(30, TimeUnit.SECONDS);
			List<ResultItem> saved = ((SaveResult) reply.getResultItem()).getItems();
			System.out.println("saved: " + saved.size() + " records, last entity id "
				+ saved.get(saved.size() - 1).getResult());

			session.closeNow().awaitUninterruptibly();
		} finally {
			// dispose(true) waits for the connector's threads to stop before the context closes.
			connector.dispose(true);
			context.close();
		}
	}

}
