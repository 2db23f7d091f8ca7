/*
 * Carries one bid as a flat set of String properties: route endpoints by Idname, vehicle details,
 * the offered price and status, carrier contact, the *Rate scores and bidding metadata. Every
 * accessor only reads or writes its own field, with no parsing, defaults or cross-field checks.
 * Values that look numeric, such as myPrice, mileage or the rates, therefore stay text, and any
 * conversion is the caller's job. GoodsVo holds these objects both in its bidlist and in atbid, so
 * a change to this class alters what a goods listing exposes.
 */
package com.zenmelia.guiyangwuliu.obj;

import java.io.Serializable;

/**
 * GoodsVo is Serializable and stores BidVo instances in its fields, so this class must stay
 * Serializable for a GoodsVo with bids to serialize. With no declared serialVersionUID, any field
 * change also changes the derived one.
 */
public class BidVo  implements Serializable{


	/**
	 * commentcount and avgscore are independent Strings; nothing here keeps avgscore consistent
	 * with commentcount or with the *Rate fields further down.
	 */
	private String commentcount;
	private String avgscore;
	private String tid;
	private String companyName;
	private String fromProvinceIdname;
	private String fromCityIdname;
	private String fromDistrictIdname;
	private String fromAddress;
	private String receiveProvinceIdname;
	private String receiveCityIdname;
	private String receiveDistrictIdname;
	private String receiveAddress;
	private String carLength;
	private String carType;
	private String mileage;

	/**
	 * myPrice is text, so comparing bids needs parsing first: compared as strings, "100" sorts
	 * before "99" because '1' precedes '9'.
	 */
	private String myPrice;
	/**
	 * bidStatus and biddingResult are set separately, and no link between them is kept here.
	 */
	private String bidStatus;
	private String bearerName;
	private String bearerMobile;
	private String goodId;
	private String createTime;
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * These accessors appear before the totalRate field is declared; Java resolves fields by name
	 * across the whole class, so the order has no effect.
	 */
	public String getTotalRate() {
		return totalRate;
	}

	public void setTotalRate(String totalRate) {
		this.totalRate = totalRate;
	}

	private String remark;
	private String loadRate;
	private String travelRate;
	private String totalRate;
	private String serviceRate;
	private String rebackRate;
	private String goodsafeRate;
	private String carNumber;
	private String biddingResult;
	private String biddingTime;
	private String weight;
	private String biddingMethod;
	/**
	 * consumerId and goodId are bare String references, and this class does not check that they
	 * point at any existing record.
	 */
	private String consumerId;
	private String goodsWeight;


	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getGoodId() {
		return goodId;
	}

	public void setGoodId(String goodId) {
		this.goodId = goodId;
	}

	public String getMyPrice() {
		return myPrice;
	}

	public void setMyPrice(String myPrice) {
		this.myPrice = myPrice;
	}

	public String getBidStatus() {
		return bidStatus;
	}

	public void setBidStatus(String bidStatus) {
		this.bidStatus = bidStatus;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCarLength() {
		return carLength;
	}

	public void setCarLength(String carLength) {
		this.carLength = carLength;
	}

	public String getCarNumber() {
		return carNumber;
	}

	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getLoadRate() {
		return loadRate;
	}

	public void setLoadRate(String loadRate) {
		this.loadRate = loadRate;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public String getFromProvinceIdname() {
		return fromProvinceIdname;
	}

	public void setFromProvinceIdname(String fromProvinceIdname) {
		this.fromProvinceIdname = fromProvinceIdname;
	}

	public String getFromCityIdname() {
		return fromCityIdname;
	}

	public void setFromCityIdname(String fromCityIdname) {
		this.fromCityIdname = fromCityIdname;
	}

	public String getFromDistrictIdname() {
		return fromDistrictIdname;
	}

	public void setFromDistrictIdname(String fromDistrictIdname) {
		this.fromDistrictIdname = fromDistrictIdname;
	}

	public String getReceiveProvinceIdname() {
		return receiveProvinceIdname;
	}

	public void setReceiveProvinceIdname(String receiveProvinceIdname) {
		this.receiveProvinceIdname = receiveProvinceIdname;
	}

	public String getReceiveCityIdname() {
		return receiveCityIdname;
	}

	public void setReceiveCityIdname(String receiveCityIdname) {
		this.receiveCityIdname = receiveCityIdname;
	}

	public String getReceiveDistrictIdname() {
		return receiveDistrictIdname;
	}

	public void setReceiveDistrictIdname(String receiveDistrictIdname) {
		this.receiveDistrictIdname = receiveDistrictIdname;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getBearerName() {
		return bearerName;
	}

	public void setBearerName(String bearerName) {
		this.bearerName = bearerName;
	}

	public String getBearerMobile() {
		return bearerMobile;
	}

	public void setBearerMobile(String bearerMobile) {
		this.bearerMobile = bearerMobile;
	}

	public String getCommentcount() {
		return commentcount;
	}

	public void setCommentcount(String commentcount) {
		this.commentcount = commentcount;
	}

	public String getBiddingResult() {
		return biddingResult;
	}

	public void setBiddingResult(String biddingResult) {
		this.biddingResult = biddingResult;
	}

	public String getBiddingTime() {
		return biddingTime;
	}

	public void setBiddingTime(String biddingTime) {
		this.biddingTime = biddingTime;
	}

	public String getFromAddress() {
		return fromAddress;
	}

	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}

	public String getReceiveAddress() {
		return receiveAddress;
	}

	public void setReceiveAddress(String receiveAddress) {
		this.receiveAddress = receiveAddress;
	}

	public String getBiddingMethod() {
		return biddingMethod;
	}

	public void setBiddingMethod(String biddingMethod) {
		this.biddingMethod = biddingMethod;
	}

	public String getConsumerId() {
		return consumerId;
	}

	public void setConsumerId(String consumerId) {
		this.consumerId = consumerId;
	}

	public String getTravelRate() {
		return travelRate;
	}

	public void setTravelRate(String travelRate) {
		this.travelRate = travelRate;
	}

	public String getServiceRate() {
		return serviceRate;
	}

	public void setServiceRate(String serviceRate) {
		this.serviceRate = serviceRate;
	}

	public String getRebackRate() {
		return rebackRate;
	}

	public void setRebackRate(String rebackRate) {
		this.rebackRate = rebackRate;
	}

	public String getGoodsafeRate() {
		return goodsafeRate;
	}

	public void setGoodsafeRate(String goodsafeRate) {
		this.goodsafeRate = goodsafeRate;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * goodsWeight has its own accessors and is not derived from anything else in this class.
	 */
	public String getGoodsWeight() {
		return goodsWeight;
	}

	public void setGoodsWeight(String goodsWeight) {
		this.goodsWeight = goodsWeight;
	}

	/**
	 * avgscore is stored as given; no averaging happens in this class, so a caller must compute it
	 * before setting it.
	 */
	public String getAvgscore() {
		return avgscore;
	}

	public void setAvgscore(String avgscore) {
		this.avgscore = avgscore;
	}

 
}
