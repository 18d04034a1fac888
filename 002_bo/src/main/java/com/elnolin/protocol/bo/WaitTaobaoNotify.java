/*
 * Subtype of BaseWaitTaobaoNotify with a constructor that fills five fields through the inherited
 * setters.
 */
package com.elnolin.protocol.bo;

import com.elnolin.protocol.bo.base.BaseWaitTaobaoNotify;

public class WaitTaobaoNotify extends BaseWaitTaobaoNotify {
    /**
     * Declaring the five-argument constructor removes the implicit default one, so this keeps
     * no-argument creation possible.
     */
    public WaitTaobaoNotify() {
    }

    public WaitTaobaoNotify(String id, String name, String sourceId, String targetId, String notifytype) {
        this.setId(id);
        this.setName(name);
        this.setSourceId(sourceId);
        this.setTargetId(targetId);
        this.setNotifytype(notifytype);
    }

}
