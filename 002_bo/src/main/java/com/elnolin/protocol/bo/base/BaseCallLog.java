/*
 * One call log record as a serializable bean extending Base, with a type code, sub-type code,
 * entity id, call time and call date. String constants give the table name and an upper-case
 * column name for each field, and the getters and setters expose the fields without checks.
 */
package com.elnolin.protocol.bo.base;

import com.elnolin.bo.Base;

import java.io.Serializable;

public abstract class BaseCallLog extends Base implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Column constants exist for type, subType, entityId, callTime and callDate; renaming a field
     * needs its constant changed too.
     */
    public static final String TABLE_NAME      = "CALLLOG";

    public static final String TYPE            = "TYPE";
    public static final String SUBTYPE         = "SUBTYPE";
    public static final String ENTITYID        = "ENTITYID";
    public static final String CALLTIME        = "CALLTIME";
    public static final String CALLDATE        = "CALLDATE";

    /**
     * A primitive int that defaults to 0. That value matches none of the CallLog type codes, so a
     * record whose type was never set can be told apart.
     */
    private int                type;

    private int                subType;

    private String             entityId;

    /**
     * Unlike type, callTime is boxed and may be null; callDate is stored separately as a plain
     * String with no check.
     */
    private Long               callTime;

    private String             callDate;

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSubType() {
        return this.subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getCallDate() {
        return this.callDate;
    }

    public void setCallDate(String callDate) {
        this.callDate = callDate;
    }

    public String getEntityId() {
        return this.entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public Long getCallTime() {
        return this.callTime;
    }

    public void setCallTime(Long callTime) {
        this.callTime = callTime;
    }

}
