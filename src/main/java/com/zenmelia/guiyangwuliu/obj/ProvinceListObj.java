package com.zenmelia.guiyangwuliu.obj;

import java.io.Serializable;

/**
 * One province of the area picker.
 */
public class ProvinceListObj implements Serializable {
	private String tid;// 省份ID
	private String name;// 省份名称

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
