/*
 * Command item with no payload; its FLAG constant is 10.
 */
package com.elnolin.protocol.domain.item;

/**
 * 进行初始化
 * 
 * 
 */
public class Initialize extends AbstractCommandItem
{
    public static final Integer FLAG = 10;
}
