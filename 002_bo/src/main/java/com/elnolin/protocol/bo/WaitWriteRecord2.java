/*
 * Subclass of BaseWaitWriteRecord2 that declares no members of its own.
 */
package com.elnolin.protocol.bo;

import com.elnolin.protocol.bo.base.BaseWaitWriteRecord2;

public class WaitWriteRecord2 extends BaseWaitWriteRecord2 {
}
