package com.elnolin.bo;

import java.io.Serializable;

/**
 * Base of the business records: the id that every record carries.
 */
public abstract class Base implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
