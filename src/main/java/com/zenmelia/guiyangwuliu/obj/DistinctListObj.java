package com.zenmelia.guiyangwuliu.obj;

import java.io.Serializable;

/**
 * One district of the area picker.
 */
public class DistinctListObj implements Serializable {
	private String tid;// 区县ID
	private String name;// 区县名称

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
