/*
 * Holds one person's authorization record as serializable text: an identity number, front and back
 * image references, apply time, the audio* status, user and time fields, and a reason. Each getter
 * returns and each setter stores the raw value with no check, so nulls and any format pass
 * through; the accessors are declared in the reverse of the field order, which changes nothing.
 */
package com.zenmelia.guiyangwuliu.obj;

import java.io.Serializable;

public class PersonAuthorizedVo implements Serializable {

	/**
	 * audioStatus is text with no fixed set of values; UserObj also keeps a separate
	 * personAudioStatus that is not linked to it.
	 */
	private String audioStatus;
	private String applyTime;
	private String frontIcon;
	private String backIcon;
	private String idcard;

	private String audioUser;
	private String audioTime;
	private String createTime;
	private String consumerId;
	private String tid;
	/**
	 * reason is stored independently of audioStatus; nothing clears it when the status changes.
	 */
	private String reason;
	private String name;
	
	


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getConsumerId() {
		return consumerId;
	}

	public void setConsumerId(String consumerId) {
		this.consumerId = consumerId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getAudioTime() {
		return audioTime;
	}

	public void setAudioTime(String audioTime) {
		this.audioTime = audioTime;
	}

	public String getAudioUser() {
		return audioUser;
	}

	public void setAudioUser(String audioUser) {
		this.audioUser = audioUser;
	}

	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

	public String getBackIcon() {
		return backIcon;
	}

	public void setBackIcon(String backIcon) {
		this.backIcon = backIcon;
	}

	public String getFrontIcon() {
		return frontIcon;
	}

	public void setFrontIcon(String frontIcon) {
		this.frontIcon = frontIcon;
	}

	public String getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}

	public String getAudioStatus() {
		return audioStatus;
	}

	public void setAudioStatus(String audioStatus) {
		this.audioStatus = audioStatus;
	}

}
