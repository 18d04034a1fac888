/*
 * Abstract serializable record that adds four string fields (name, sourceId, targetId, notifytype)
 * to Base's id, each with a plain getter and setter. Subclasses inherit both the id and these
 * fields.
 */
package com.elnolin.protocol.bo.base;

import com.elnolin.bo.Base;

import java.io.Serializable;

public abstract class BaseWaitTaobaoNotify extends Base implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * All four fields start null and change only through their setters. Nothing checks or trims
     * the values.
     */
    private String             name;

    private String             sourceId;

    private String             targetId;

    private String             notifytype;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getTargetId() {
        return this.targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getNotifytype() {
        return this.notifytype;
    }

    public void setNotifytype(String notifytype) {
        this.notifytype = notifytype;
    }

}
