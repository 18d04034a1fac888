/*
 * Server handler for the example. An InitLogin gets a successful LoginResult carrying its shop
 * code. An Operator holding a Save gets one OperatorReply with a SaveResult listing each record's
 * entity id in item order. Any other message gets no reply.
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

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

/**
 * The example server: answers an InitLogin with a LoginResult for that shop, and a Save with a
 * SaveResult holding each saved record's entity id.
 */
public class ExampleServerHandler extends IoHandlerAdapter {

	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		if (message instanceof InitLogin) {
			// Every login is accepted. Only the shop code is used, and the password is not
			// checked.
			session.write(new LoginResult(((InitLogin) message).getShopCode(), true, "welcome"));
		} else if (message instanceof Operator && ((Operator) message).getProtocolItem() instanceof Save) {
			SaveResult saveResult = new SaveResult();
			saveResult.setSuccess(true);
			// Each item is cast to CallLog, so a Save holding any other object type fails here and
			// is not answered.
			for (ObjectItem item : ((Save) ((Operator) message).getProtocolItem()).getItems()) {
				saveResult.addItem(new ResultItem(((CallLog) item.getItem()).getEntityId()));
			}
			// One reply per Save, with results in the same order as the items sent.
			session.write(new OperatorReply(saveResult));
		}
	}

}
