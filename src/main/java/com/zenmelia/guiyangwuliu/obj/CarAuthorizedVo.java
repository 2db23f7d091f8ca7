/*
 * Holds one vehicle application record: the applicant and timestamps, the icon and photo fields,
 * audioUser, audioStatus, audioTime and reason, and the vehicle's number, type, length and other
 * attributes. All seventeen properties are Strings with pass-through getters and setters. Status
 * values and times are therefore free text, and no ordering between applyTime, audioStatus and
 * audioTime is enforced here.
 */
package com.zenmelia.guiyangwuliu.obj;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the derived one changes whenever a field is
 * added, removed or retyped.
 */
public class CarAuthorizedVo  implements Serializable{
	private String tid;
	private String applyTime;
	private String consumerId;
	private String travelIcon;
	private String operatingIcon;
	private String audioUser;
	/**
	 * reason stays null unless it is set explicitly; nothing ties it to a particular audioStatus
	 * value.
	 */
	private String reason;
	private String audioStatus;
	private String audioTime;
	private String createTime;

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

	public String getTravelIcon() {
		return travelIcon;
	}

	public void setTravelIcon(String travelIcon) {
		this.travelIcon = travelIcon;
	}

	public String getOperatingIcon() {
		return operatingIcon;
	}

	public void setOperatingIcon(String operatingIcon) {
		this.operatingIcon = operatingIcon;
	}

	public String getAudioStatus() {
		return audioStatus;
	}

	public void setAudioStatus(String audioStatus) {
		this.audioStatus = audioStatus;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getCarLength() {
		return carLength;
	}

	public void setCarLength(String carLength) {
		this.carLength = carLength;
	}

	public String getAudioTime() {
		return audioTime;
	}

	public void setAudioTime(String audioTime) {
		this.audioTime = audioTime;
	}

	public String getCarNumber() {
		return carNumber;
	}

	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}

	public String getAudioUser() {
		return audioUser;
	}

	public void setAudioUser(String audioUser) {
		this.audioUser = audioUser;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getCarSave() {
		return carSave;
	}

	public void setCarSave(String carSave) {
		this.carSave = carSave;
	}

	public String getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}

	public String getCarheadPhoto() {
		return carheadPhoto;
	}

	public void setCarheadPhoto(String carheadPhoto) {
		this.carheadPhoto = carheadPhoto;
	}

	public String getLicenseCode() {
		return licenseCode;
	}

	public void setLicenseCode(String licenseCode) {
		this.licenseCode = licenseCode;
	}

	/**
	 * isownsCar is a String rather than a boolean, so callers compare text; any value, null
	 * included, is accepted.
	 */
	public String getIsownsCar() {
		return isownsCar;
	}

	public void setIsownsCar(String isownsCar) {
		this.isownsCar = isownsCar;
	}

	/**
	 * These fields are declared after the accessors that use them, which Java allows because
	 * fields are resolved across the whole class body.
	 */
	private String carNumber;
	private String carType;
	private String carSave;
	private String carheadPhoto;
	private String licenseCode;
	private String isownsCar;
	private String carLength;
}
