/*
 * One pending attachment as a mutable serializable bean holding the full-path file name, server,
 * check code and a time.
 */
package com.elnolin.protocol.bo;

import java.io.Serializable;

/**
 * 待发送附件
 * 
 */
public class WaitFileList implements Serializable {

	/**
	 * The fixed UID keeps serialized instances readable after fields are added.
	 */
	private static final long serialVersionUID = 1L;

	/** 文件名，全路径 */
	private String fileName;

    /** 服务器 */
    private String server;

	/** 校验码 */
	private String checkCode;

	/** 时间 */
	private Long fromTime;

	public String getFileName() {
		return fileName;
	}

	public String getCheckCode() {
		return checkCode;
	}

	public Long getFromTime() {
		return fromTime;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	/**
	 * fromTime is a boxed Long, so null means unset, and callers that unbox getFromTime must check
	 * for null.
	 */
	public void setFromTime(Long fromTime) {
		this.fromTime = fromTime;
	}

    public String getServer() {
        return server;
    }

    public void setServer(String server) {
        this.server = server;
    }
}
