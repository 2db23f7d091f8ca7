package com.zenmelia.guiyangwuliu.obj;

import java.io.Serializable;

/**
 * One city of the area picker.
 */
public class CityListObj implements Serializable {
	private String tid;// 城市ID
	private String name;// 城市名称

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
