/*
 * A pending attachment with the same four fields as WaitFileList. It is a separate type, so one
 * cannot be cast to the other, and values must be copied field by field.
 */
package com.elnolin.protocol.bo;

import java.io.Serializable;

/**
 * 待发送附件
 * 
 */
public class WaitFileListBack implements Serializable {

	/**
	 * The fixed UID keeps old serialized instances readable when fields are added.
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
	 * fromTime is boxed and may be null.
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
