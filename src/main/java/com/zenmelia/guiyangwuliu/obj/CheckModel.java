package com.zenmelia.guiyangwuliu.obj;

/**
 * Reads only code and message of a reply, so they survive when the payload does not parse.
 */
public class CheckModel {
	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
