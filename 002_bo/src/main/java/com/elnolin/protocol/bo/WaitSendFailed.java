/*
 * Subclass of BaseWaitSendFailed that declares no members of its own.
 */
package com.elnolin.protocol.bo;

import com.elnolin.protocol.bo.base.BaseWaitSendFailed;

public class WaitSendFailed extends BaseWaitSendFailed {

}
