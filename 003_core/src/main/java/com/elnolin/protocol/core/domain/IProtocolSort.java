/*
 * Declares a top-level protocol message that is Serializable and writes or reads its own body
 * through byte streams, without its flag.
 */
package com.elnolin.protocol.core.domain;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * 描述：
 * 协议大项
 */
public interface IProtocolSort extends Serializable {

	public abstract void write(OutputStream out) throws IOException;

	public abstract void read(InputStream in) throws IOException;

}
