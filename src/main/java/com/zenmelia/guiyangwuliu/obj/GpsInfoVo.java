/*
 * Serializable holder for one position's address and time, both Strings; createTime must be parsed
 * before it can be used as a number.
 */
package com.zenmelia.guiyangwuliu.obj;

import java.io.Serializable;

/**
 * One GPS position of an order.
 */
public class GpsInfoVo implements Serializable {
	private String address;
	private String createTime;// 时间（毫秒）

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
