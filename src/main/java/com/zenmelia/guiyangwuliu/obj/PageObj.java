/*
 * Serializable base with one protected text field, checked_at, readable directly by subclasses.
 */
package com.zenmelia.guiyangwuliu.obj;

import java.io.Serializable;

public class PageObj implements Serializable {
	
	protected String checked_at;

	public String getChecked_at() {
		return checked_at;
	}

	public void setChecked_at(String checked_at) {
		this.checked_at = checked_at;
	}
	
	
}
