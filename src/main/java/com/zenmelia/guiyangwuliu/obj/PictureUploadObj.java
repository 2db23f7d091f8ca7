/*
 * Serializable holder with a single String field, filled from an upload reply; it does no checks.
 */
package com.zenmelia.guiyangwuliu.obj;

import java.io.Serializable;

/**
 * Reply of a picture upload.
 */
public class PictureUploadObj implements Serializable {
	private String picturePath;// 服务器上的图片路径

	public String getPicturePath() {
		return picturePath;
	}

	public void setPicturePath(String picturePath) {
		this.picturePath = picturePath;
	}
}
