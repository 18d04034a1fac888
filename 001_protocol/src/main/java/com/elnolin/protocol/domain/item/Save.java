/*
 * Bag item for a save request, with equality and hashing defined over its ObjectItem list. equals
 * compares the two lists element by element in order. hashCode sums the element hashes, so
 * pairwise-equal lists give equal sums.
 */
package com.elnolin.protocol.domain.item;

import java.util.Iterator;
import java.util.List;

/**
 * 保存
 * 
 * 
 */
public class Save extends AbstractBagItem
{
    public static final Integer FLAG = 30;

    public Save()
    {
        super();
    }

    /**
     * 
     * @param items
     */
    public Save(List<ObjectItem> items)
    {
        super(items);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj == null || !(obj instanceof Save))
        {
            return false;
        }

        Save p = (Save) obj;

        if (this.getItems() == null)
        {
            return p.getItems() == null;
        }

        if (p.getItems() == null)
        {
            return false;
        }

        // Once both lists are non-null, an empty list equals only another empty list. The size
        // check below then ensures the iterator over the other list never runs out.
        if (this.getItems().isEmpty())
        {
            return p.getItems().isEmpty();
        }

        if (this.getItems().size() != p.getItems().size())
        {
            return false;
        }
        Iterator<ObjectItem> it = p.getItems().iterator();

        for (ObjectItem object : this.getItems())
        {
            ObjectItem object2 = it.next();
            if (!object.equals(object2))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * 计算hashcode的算法：判断集合中每一个对象的hashcode相加。如果集合为空返回1，集合是null返回0
     */
    @Override
    public int hashCode()
    {
        if (this.getItems() == null)
        {
            return 0;
        }

        if (this.getItems().isEmpty())
        {
            return 1;
        }

        int hashCode = 0;

        for (ObjectItem object : this.getItems())
        {
            // Example: items hashing to 3 and 5 give 8. The sum wraps on int overflow, and an item
            // with a null value adds -1.
            hashCode += object.hashCode();
        }

        return hashCode;
    }

}
