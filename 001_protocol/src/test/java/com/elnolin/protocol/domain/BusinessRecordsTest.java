/*
 * Packs one record of each business class into ObjectItems of a single Save, sends it inside an
 * Operator through Wire.roundTrip, and checks what comes back. Three records get field values that
 * are compared one by one. The rest are sent with default fields, and only their classes are
 * compared, in item order.
 */
package com.elnolin.protocol.domain;

import static org.junit.Assert.assertEquals;

import com.elnolin.protocol.Wire;
import com.elnolin.protocol.bo.CallLog;
import com.elnolin.protocol.bo.WaitFileList;
import com.elnolin.protocol.bo.WaitFileListBack;
import com.elnolin.protocol.bo.WaitSendFailed;
import com.elnolin.protocol.bo.WaitSendRecord;
import com.elnolin.protocol.bo.WaitSendRecord2;
import com.elnolin.protocol.bo.WaitTaobaoNotify;
import com.elnolin.protocol.bo.WaitWriteRecord;
import com.elnolin.protocol.bo.WaitWriteRecord2;
import com.elnolin.protocol.bo.ZMWaitSendRecord;
import com.elnolin.protocol.bo.ZMWaitSendRecord2;
import com.elnolin.protocol.domain.item.ObjectItem;
import com.elnolin.protocol.domain.item.Save;
import com.elnolin.protocol.domain.sort.Operator;

import java.util.List;

import org.junit.Test;

/**
 * The business records ride in a Save's ObjectItems and arrive with their fields.
 */
public class BusinessRecordsTest {

	@Test
	public void recordsCarriedInASaveArriveWithTheirFields() throws Exception {
		CallLog callLog = new CallLog();
		callLog.setId("log-1");
		callLog.setType(CallLog.TYPE_LOGIN);
		callLog.setSubType(CallLog.SUB_TYPE_LOGIN_CASH);
		callLog.setEntityId("shop-7");
		callLog.setCallTime(1234L);
		callLog.setCallDate("2026-12-17");
		WaitFileList file = new WaitFileList();
		file.setFileName("/data/a.db");
		file.setServer("files");
		file.setCheckCode("abc");
		file.setFromTime(99L);
		Object[] others = { new WaitFileListBack(), new WaitSendFailed(), new WaitSendRecord(), new WaitSendRecord2(),
			new WaitWriteRecord(), new WaitWriteRecord2(), new ZMWaitSendRecord(), new ZMWaitSendRecord2() };
		Save save = new Save();
		save.addItem(new ObjectItem(callLog));
		// The getters below show the constructor's argument order: id, name, source id, target id,
		// notify type.
		save.addItem(new ObjectItem(new WaitTaobaoNotify("n-1", "order", "src", "dst", "paid")));
		save.addItem(new ObjectItem(file));
		for (Object other : others) {
			save.addItem(new ObjectItem(other));
		}

		// The Save comes back as the Operator's protocol item, with its items in the order they
		// were added, which the indexes below rely on.
		List<ObjectItem> back = ((Save) ((Operator) Wire.roundTrip(new Operator(save))).getProtocolItem()).getItems();
		CallLog callLogBack = (CallLog) back.get(0).getItem();
		assertEquals("log-1", callLogBack.getId());
		assertEquals(CallLog.TYPE_LOGIN, callLogBack.getType());
		assertEquals(CallLog.SUB_TYPE_LOGIN_CASH, callLogBack.getSubType());
		assertEquals("shop-7", callLogBack.getEntityId());
		// The boxed Long expectation keeps this on assertEquals(Object, Object).
		assertEquals(Long.valueOf(1234L), callLogBack.getCallTime());
		assertEquals("2026-12-17", callLogBack.getCallDate());
		WaitTaobaoNotify notifyBack = (WaitTaobaoNotify) back.get(1).getItem();
		assertEquals("n-1", notifyBack.getId());
		assertEquals("order", notifyBack.getName());
		assertEquals("src", notifyBack.getSourceId());
		assertEquals("dst", notifyBack.getTargetId());
		assertEquals("paid", notifyBack.getNotifytype());
		WaitFileList fileBack = (WaitFileList) back.get(2).getItem();
		assertEquals("/data/a.db", fileBack.getFileName());
		assertEquals("files", fileBack.getServer());
		assertEquals("abc", fileBack.getCheckCode());
		assertEquals(Long.valueOf(99L), fileBack.getFromTime());
		// The others start at item 3, so index 3 + i pairs each sent record with its returned one;
		// for example, i = 0 checks WaitFileListBack.
		for (int i = 0; i < others.length; i++) {
			assertEquals(others[i].getClass(), back.get(3 + i).getItem().getClass());
		}
	}

}
