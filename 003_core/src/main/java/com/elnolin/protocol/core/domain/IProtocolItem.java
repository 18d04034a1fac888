/*
 * Declares a detail item that saves itself with write and restores its own state with read.
 */
package com.elnolin.protocol.core.domain;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 描述：
 * 协议明细
 */
public interface IProtocolItem {

	public abstract void write(OutputStream out) throws IOException;

	public abstract void read(InputStream in) throws IOException;

}
