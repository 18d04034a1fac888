package com.elnolin.protocol.domain.sort;

/**
 * 登陆接口
 * 
 * 
 */
public interface ILogin
{
	
}
