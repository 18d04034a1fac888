/*
 * Serializable carrier for one value plus an optional file name and file content, used as the
 * element type of the bag items' lists. Equality and hashing look only at the wrapped value. Two
 * carriers with the same value but different file names or content therefore compare equal.
 */
package com.elnolin.protocol.domain.item;

import java.io.Serializable;

/**
 * 承载网络传输的对象
 * 
 * 
 */
public class ObjectItem implements Serializable
{

    private static final long serialVersionUID = 1L;

    private Object item;

    private String fileName;

    private byte[] file;

    public ObjectItem()
    {

    }

    public ObjectItem(final Object item)
    {
        this.item = item;
    }

    public ObjectItem(final Object item, final String fileName, final byte[] file)
    {
        this.item = item;
        this.fileName = fileName;
        this.file = file;
    }

    public Object getItem()
    {
        return this.item;
    }

    // CHECKSTYLE:OFF
    public void setItem(final Object item)
    {
        this.item = item;

    }

    // CHECKSTYLE:ON

    public String getFileName()
    {
        return this.fileName;
    }

    // CHECKSTYLE:OFF
    public void setFileName(final String fileName)
    {
        this.fileName = fileName;
    }

    // CHECKSTYLE:ON

    public byte[] getFile()
    {
        return this.file;
    }

    // CHECKSTYLE:OFF
    public void setFile(final byte[] file)
    {
        this.file = file;
    }

    // CHECKSTYLE:ON

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj)
    {
        if (obj == null || !(obj instanceof ObjectItem))
        {
            return false;
        }

        ObjectItem p = (ObjectItem) obj;
        // Two carriers whose values are both null are equal, and a null value never equals a
        // non-null one.
        if (this.item == null)
        {
            return p.getItem() == null;
        }

        return this.item.equals(p.getItem());
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        if (this.item != null)
        {
            return this.item.hashCode();
        }

        // A null value hashes to the fixed -1, which keeps hashCode consistent with equals
        // treating all null-valued carriers as equal.
        return -1;

    }
}
