/*
 * Subclass of BaseZMWaitSendRecord that declares no members of its own.
 */
package com.elnolin.protocol.bo;

import com.elnolin.protocol.bo.base.BaseZMWaitSendRecord;

public class ZMWaitSendRecord extends BaseZMWaitSendRecord {

}
