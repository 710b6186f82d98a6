/*
 * Serializable response envelope holding a code and a message, both strings, and a list of
 * RemoteNotification entries in data, each null until its setter runs.
 */
package com.rendalia.lockscreen.model;

import com.rendalia.lockscreen.message.RemoteNotification;

import java.io.Serializable;
import java.util.List;

public class RemoteNotifactionResponse implements Serializable{
	private static final long serialVersionUID = -7654342429771303343L;
	/**
	 * A string, so checks against it must compare text, not numbers.
	 */
	private String code;
	private String msg;
	private List<RemoteNotification> data;

	public String getCode() {
		return code;
	}

	public List<RemoteNotification> getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setData(List<RemoteNotification> data) {
		this.data = data;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
