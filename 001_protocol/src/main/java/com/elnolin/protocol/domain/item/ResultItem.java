/*
 * Holds one result object of any type for transport; the class is Serializable, so Java
 * serialization of an item only succeeds if the wrapped object is serializable too.
 */
package com.elnolin.protocol.domain.item;

import java.io.Serializable;

/**
 * 承载网络传输的结果对象
 * 
 * 
 */
public class ResultItem implements Serializable
{

    private static final long serialVersionUID = 1L;

    /**
     * Untyped, so readers cast it; the tests store both a String and an Integer here.
     */
    private Object result;

    public ResultItem(final Object result)
    {
        this.result = result;
    }

    public Object getResult()
    {
        return this.result;
    }

    // CHECKSTYLE:OFF
    public void setResult(final Object result)
    {
        this.result = result;
    }

    // CHECKSTYLE:ON

}
