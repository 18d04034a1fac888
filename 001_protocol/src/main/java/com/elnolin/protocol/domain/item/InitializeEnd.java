/*
 * Command item with no payload; its FLAG constant is 12.
 */
package com.elnolin.protocol.domain.item;

/**
 * 初始化结束
 * 
 * 
 */
public class InitializeEnd extends AbstractCommandItem
{
    public static final Integer FLAG = 12;
}
