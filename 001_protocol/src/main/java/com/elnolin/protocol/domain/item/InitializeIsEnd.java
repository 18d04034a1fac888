/*
 * Command item with no payload; its FLAG constant is 13.
 */
package com.elnolin.protocol.domain.item;

/**
 * 初始化结束
 * 
 * 
 */
public class InitializeIsEnd extends AbstractCommandItem
{
    public static final Integer FLAG = 13;
}
