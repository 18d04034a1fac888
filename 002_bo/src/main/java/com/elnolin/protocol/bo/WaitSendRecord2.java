/*
 * Subclass of BaseWaitSendRecord2 that declares no members of its own.
 */
package com.elnolin.protocol.bo;

import com.elnolin.protocol.bo.base.BaseWaitSendRecord2;

public class WaitSendRecord2 extends BaseWaitSendRecord2 {
}
