package com.zenmelia.guiyangwuliu.obj;

import java.io.Serializable;

/**
 * An area name with its index letter, for the letter side bar.
 */
public class SortModel implements Serializable {
	private String name;
	private String tid;
	private String sortLetters;// 首字母，非A-Z为#

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
