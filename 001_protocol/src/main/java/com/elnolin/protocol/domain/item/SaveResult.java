/*
 * Result item for a save request: a success flag plus a ResultItem list, read and written by the
 * result base class; its FLAG constant is 31.
 */
package com.elnolin.protocol.domain.item;

import java.util.List;

/**
 * 保存结果
 * 
 * 
 */
public class SaveResult extends AbstractResultItem
{
    public static final Integer FLAG = 31;

    public SaveResult()
    {
        super();
    }

    public SaveResult(boolean isSuccess, List<ResultItem> items)
    {
        super(isSuccess, items);
    }
}
