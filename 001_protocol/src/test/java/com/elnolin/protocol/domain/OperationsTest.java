/*
 * Round-trips Operators and OperatorReplies through the sort codec. One test checks bags and
 * results: a Save of ObjectItems with and without file data, an InitializeResult, and a SaveResult
 * of ResultItems, either successful or with null items. The other checks that each command item
 * comes back as its own class, and that an anonymous command item, which no registry lists, is
 * refused.
 */
package com.elnolin.protocol.domain;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.elnolin.protocol.Wire;
import com.elnolin.protocol.core.domain.IProtocolItem;
import com.elnolin.protocol.core.exception.NotRegistProtocolClassException;
import com.elnolin.protocol.domain.item.AbstractCommandItem;
import com.elnolin.protocol.domain.item.Initialize;
import com.elnolin.protocol.domain.item.InitializeEnd;
import com.elnolin.protocol.domain.item.InitializeIsEnd;
import com.elnolin.protocol.domain.item.InitializeResult;
import com.elnolin.protocol.domain.item.ObjectItem;
import com.elnolin.protocol.domain.item.ResultItem;
import com.elnolin.protocol.domain.item.Save;
import com.elnolin.protocol.domain.item.SaveResult;
import com.elnolin.protocol.domain.item.Synchronization;
import com.elnolin.protocol.domain.sort.Operator;
import com.elnolin.protocol.domain.sort.OperatorReply;

import java.util.Arrays;

import org.junit.Test;

/**
 * Operations carry their command item, bag or result through the sort codec.
 */
public class OperationsTest {

	@Test
	public void bagsAndResultsArriveWhole() throws Exception {
		Save save = new Save();
		// The three-argument form adds a file name and bytes to the item; the one-argument form
		// below leaves the file name null, as checked further down.
		save.addItem(new ObjectItem("record-1", "a.txt", new byte[] { 1, 2, 3 }));
		save.addItem(new ObjectItem(42L));
		Operator operatorBack = Wire.roundTrip(new Operator(save));
		Save saveBack = (Save) operatorBack.getProtocolItem();
		// This relies on Save's equals; the lines below check the file name and bytes directly.
		assertEquals(save, saveBack);
		assertEquals("a.txt", saveBack.getItems().get(0).getFileName());
		assertArrayEquals(new byte[] { 1, 2, 3 }, saveBack.getItems().get(0).getFile());
		assertNull(saveBack.getItems().get(1).getFileName());

		InitializeResult initializeResult = new InitializeResult();
		initializeResult.addItem(new ObjectItem("row"));
		assertEquals("row", ((InitializeResult) ((Operator) Wire.roundTrip(new Operator(initializeResult)))
			.getProtocolItem()).getItems().get(0).getItem());

		// The results are a String and an Integer, so 7 compares as a boxed Integer under
		// assertEquals(Object, Object).
		SaveResult saveResult = new SaveResult(true, Arrays.asList(new ResultItem("e-1"), new ResultItem(7)));
		SaveResult resultBack = (SaveResult) ((OperatorReply) Wire.roundTrip(new OperatorReply(saveResult)))
			.getResultItem();
		assertTrue(resultBack.isSuccess());
		assertEquals("e-1", resultBack.getItems().get(0).getResult());
		assertEquals(7, resultBack.getItems().get(1).getResult());
		// A failed result with null items keeps null rather than an empty list.
		SaveResult failedBack = (SaveResult) ((OperatorReply) Wire.roundTrip(new OperatorReply(new SaveResult(false,
			null)))).getResultItem();
		assertFalse(failedBack.isSuccess());
		assertNull(failedBack.getItems());
	}

	@Test
	public void commandItemsArriveAsTheirClassAndUnregisteredItemsAreRefused() throws Exception {
		for (IProtocolItem command : new IProtocolItem[] { new Initialize(), new InitializeEnd(),
			new InitializeIsEnd(), new Synchronization() }) {
			Operator back = Wire.roundTrip(new Operator(command));
			// assertSame on the classes means each command arrives as exactly its own class, not
			// as a parent.
			assertSame(command.getClass(), back.getProtocolItem().getClass());
		}
		try {
			// An anonymous subclass is in no registry, so encoding it fails with
			// NotRegistProtocolClassException.
			Wire.roundTrip(new Operator(new AbstractCommandItem() {
			}));
			fail("an unregistered item was sent");
		} catch (NotRegistProtocolClassException expected) {
		}
	}

}
