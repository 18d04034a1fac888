/*
 * A ProtocolRegist subclass whose constructor registers the same ten sort types and seven item
 * types as ProtocolRegistFactory. Here each new instance holds its own registrations instead of
 * sharing one static object, so changes to one server registry do not affect another. Anyone
 * adding a message type must add it both here and in ProtocolRegistFactory, or the two registries
 * will drift apart.
 */
package com.elnolin.protocol.regist;

import com.elnolin.protocol.core.domain.ProtocolRegist;
import com.elnolin.protocol.domain.item.Initialize;
import com.elnolin.protocol.domain.item.InitializeEnd;
import com.elnolin.protocol.domain.item.InitializeIsEnd;
import com.elnolin.protocol.domain.item.InitializeResult;
import com.elnolin.protocol.domain.item.Save;
import com.elnolin.protocol.domain.item.SaveResult;
import com.elnolin.protocol.domain.item.Synchronization;
import com.elnolin.protocol.domain.sort.Heartbeat;
import com.elnolin.protocol.domain.sort.HeartbeatReply;
import com.elnolin.protocol.domain.sort.InitLogin;
import com.elnolin.protocol.domain.sort.Login;
import com.elnolin.protocol.domain.sort.LoginNotify;
import com.elnolin.protocol.domain.sort.LoginResult;
import com.elnolin.protocol.domain.sort.MultiPacket;
import com.elnolin.protocol.domain.sort.Operator;
import com.elnolin.protocol.domain.sort.OperatorReply;
import com.elnolin.protocol.domain.sort.Reply;

/**
 * 服务端类注册
 */
public class ServerProtocolRegist extends ProtocolRegist {

	public ServerProtocolRegist() {
		// The base state has to be built before the regirstSort and regirstItem calls below can
		// store their mappings in it.
		super();
		regirstSort(Heartbeat.FLAG, Heartbeat.class);
		regirstSort(HeartbeatReply.FLAG, HeartbeatReply.class);
		regirstSort(Login.FLAG, Login.class);
		regirstSort(InitLogin.FLAG, InitLogin.class);
		regirstSort(LoginResult.FLAG, LoginResult.class);
		regirstSort(LoginNotify.FLAG, LoginNotify.class);
		regirstSort(Operator.FLAG, Operator.class);
		regirstSort(OperatorReply.FLAG, OperatorReply.class);
		regirstSort(Reply.FLAG, Reply.class);
		regirstSort(MultiPacket.FLAG, MultiPacket.class);

		// Item types go through regirstItem and not regirstSort; registering them with the wrong
		// method would put them in the wrong table.
		regirstItem(Initialize.FLAG, Initialize.class);
		regirstItem(InitializeResult.FLAG, InitializeResult.class);
		regirstItem(InitializeEnd.FLAG, InitializeEnd.class);
		regirstItem(InitializeIsEnd.FLAG, InitializeIsEnd.class);
		regirstItem(Synchronization.FLAG, Synchronization.class);
		regirstItem(Save.FLAG, Save.class);
		regirstItem(SaveResult.FLAG, SaveResult.class);
	}

}
