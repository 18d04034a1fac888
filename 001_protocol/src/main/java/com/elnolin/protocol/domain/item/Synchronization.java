/*
 * Command item with no payload; its FLAG constant is 20.
 */
package com.elnolin.protocol.domain.item;

/**
 * 同步基础数据请求
 * 
 * 
 */
public class Synchronization extends AbstractCommandItem
{
    public static final Integer FLAG = 20;
}
