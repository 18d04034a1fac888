/*
 * Keeps one registry for the whole process and fills it in a static initializer with a fixed set
 * of flag-to-class mappings. Ten message types are registered through regirstSort and seven
 * through regirstItem. Because the filling happens when the class is first initialized, every
 * caller of getProtocolRegist gets the same, already filled registry. The private constructor
 * keeps the class from being instantiated. The mappings match those of ServerProtocolRegist, which
 * builds them again for each new instance.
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

public class ProtocolRegistFactory {

	/**
	 * The single shared registry; anything one caller changes on it is seen by every other caller.
	 */
	private static ProtocolRegist instance = new ProtocolRegist();
	static {
		instance.regirstSort(Heartbeat.FLAG, Heartbeat.class);
		instance.regirstSort(HeartbeatReply.FLAG, HeartbeatReply.class);
		instance.regirstSort(Login.FLAG, Login.class);
		instance.regirstSort(InitLogin.FLAG, InitLogin.class);
		instance.regirstSort(LoginResult.FLAG, LoginResult.class);
		instance.regirstSort(LoginNotify.FLAG, LoginNotify.class);
		instance.regirstSort(Operator.FLAG, Operator.class);
		instance.regirstSort(OperatorReply.FLAG, OperatorReply.class);
		instance.regirstSort(Reply.FLAG, Reply.class);
		instance.regirstSort(MultiPacket.FLAG, MultiPacket.class);

		// The seven item types below go through regirstItem, kept apart from the sort types
		// registered above.
		instance.regirstItem(Initialize.FLAG, Initialize.class);
		instance.regirstItem(InitializeResult.FLAG, InitializeResult.class);
		instance.regirstItem(InitializeEnd.FLAG, InitializeEnd.class);
		instance.regirstItem(InitializeIsEnd.FLAG, InitializeIsEnd.class);
		instance.regirstItem(Synchronization.FLAG, Synchronization.class);
		instance.regirstItem(Save.FLAG, Save.class);
		instance.regirstItem(SaveResult.FLAG, SaveResult.class);
	}

	private ProtocolRegistFactory() {
	}

	/**
	 * 得到程序的协议类注册
	 *
	 * @return the protocolRegist
	 */
	public static ProtocolRegist getProtocolRegist() {
		// Returns the same object on every call, never a new or copied registry.
		return instance;
	}

}
