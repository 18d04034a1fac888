/*
 * Subclass of BaseZMWaitSendRecord2 that declares no members of its own.
 */
package com.elnolin.protocol.bo;

import com.elnolin.protocol.bo.base.BaseZMWaitSendRecord2;

public class ZMWaitSendRecord2 extends BaseZMWaitSendRecord2 {
}
