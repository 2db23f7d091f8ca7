/*
 * Serializable holder for one friend entry: an id, two name fields, a head image address and an
 * index letter. All are Strings with no checks here, so any of them may be null if never set.
 */
package com.zenmelia.guiyangwuliu.obj;

import java.io.Serializable;

/**
 * One friend of a bound share platform.
 */
public class FriendObj implements Serializable {
	private String uid;
	private String name;
	private String nick;
	private String head;// 头像地址
	private String letter;// 索引字母

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}
}
