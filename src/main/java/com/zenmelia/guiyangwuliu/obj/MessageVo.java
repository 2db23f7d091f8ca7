/*
 * Serializable holder for one message entry, with one type covering several kinds of message. All
 * fields are plain Strings with no checks; createTime has to be parsed before it can become a
 * date, and isRead is compared as text, not as a number.
 */
package com.zenmelia.guiyangwuliu.obj;

import java.io.Serializable;

/**
 * One message (order, system or banner advert).
 */
public class MessageVo implements Serializable {
	private String tid;
	private String title;
	private String content;
	private String createTime;// 创建时间（毫秒）
	private String isRead;// 1未读 2已读
	/**
	 * Free text: this class fixes no values for it and does not validate it.
	 */
	private String type;
	private String advertPhoto;// 广告图片路径

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getIsRead() {
		return isRead;
	}

	public void setIsRead(String isRead) {
		this.isRead = isRead;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAdvertPhoto() {
		return advertPhoto;
	}

	public void setAdvertPhoto(String advertPhoto) {
		this.advertPhoto = advertPhoto;
	}
}
