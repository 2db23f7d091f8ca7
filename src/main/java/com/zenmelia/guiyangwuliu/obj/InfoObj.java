/*
 * Gives subclasses a protected, inheritable PageObj page with plain accessors.
 */
package com.zenmelia.guiyangwuliu.obj;

import java.io.Serializable;

public class InfoObj implements Serializable {
	protected PageObj page;

	public PageObj getPage() {
		return page;
	}

	public void setPage(PageObj page) {
		this.page = page;
	}

}
