/*
 * Subclass of BaseWaitWriteRecord that declares no members of its own.
 */
package com.elnolin.protocol.bo;

import com.elnolin.protocol.bo.base.BaseWaitWriteRecord;

public class WaitWriteRecord extends BaseWaitWriteRecord {

}
