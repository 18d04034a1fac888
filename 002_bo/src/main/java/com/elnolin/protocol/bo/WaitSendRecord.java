/*
 * Subtype of BaseWaitSendRecord that adds only an explicit serialization version.
 */
package com.elnolin.protocol.bo;

import com.elnolin.protocol.bo.base.BaseWaitSendRecord;

import java.io.Serializable;

public class WaitSendRecord extends BaseWaitSendRecord implements Serializable {
    /**
     * A fixed UID keeps the serialized form stable across recompiles.
     */
    private static final long serialVersionUID = 6286199970468586917L;
}
