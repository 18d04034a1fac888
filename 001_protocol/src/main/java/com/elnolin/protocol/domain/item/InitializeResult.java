/*
 * Bag item carrying a serialized ObjectItem list; its FLAG constant is 11.
 */
package com.elnolin.protocol.domain.item;

/**
 * 输出初始化数据
 * 
 * 
 */
public class InitializeResult extends AbstractBagItem
{
    public static final Integer FLAG = 11;
}
