/*
 * Carries one freight order as a flat, serializable bag of text values: pickup and delivery
 * places, contacts, bid figures, dispatch and sign-off data, and the names and companies of the
 * parties. Every field is a String with a plain getter and setter that store or return the value
 * unchanged, so no check, conversion or cross-field rule runs here. Ids and their display names
 * (for example fromCityId and fromCityName) are separate fields, and filling one never fills the
 * other. No serialVersionUID is declared, so Java serialization derives one from the class shape;
 * adding, removing or retyping a field makes earlier serialized copies unreadable.
 */
package com.zenmelia.guiyangwuliu.obj;

import java.io.Serializable;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with every field null
 * and is filled through the setters.
 */
public class OrdersVo implements Serializable {

	/**
	 * Read back by getTid exactly as given; nothing here generates or checks it, so null or
	 * duplicate values pass through.
	 */
	private String tid;
	/**
	 * bearer is independent of bearerName, bearerMobile, bearerCarNumber and bearerCompanyId
	 * further down; setting it does not fill any of them.
	 */
	private String bearer;
	private String remark;
	private String createTime;
	/**
	 * bidPrice, bidWeight and the other amounts are held as text, so a value such as "12.50" stays
	 * a string; any arithmetic needs the caller to parse it and to handle null or non-numeric
	 * input.
	 */
	private String bidPrice;
	private String bidWeight;
	/**
	 * Any string, including null, is accepted as a status; no set of allowed values is enforced
	 * here.
	 */
	private String orderStatus;
	private String orderNumber;
	// 货主
	private String shippers;
	private String goodsId;

	/**
	 * The from* group describes the loading side: three area ids plus a free-text address, each
	 * set separately with no check that the city belongs to the province.
	 */
	private String fromProvinceId;
	private String fromCityId;
	private String fromDistrictId;
	private String fromAddress;

	/**
	 * Same shape as the from* group, but for the receiving side.
	 */
	private String receiveProvinceId;
	private String receiveCityId;
	private String receiveDistrictId;
	private String receiveAddress;

	// 预计装车时间
	private String carTime;
	// 装货联系人
	private String loadingPerson;
	private String loadingMobile;
	// 预计送达时间
	private String consingneeTime;
	// 送货联系人
	private String consingneePerson;
	/**
	 * sendDate, like the other dates and times here, is plain text in whatever format the setter
	 * was given; comparing two such values as strings orders them correctly only if all of them
	 * share one zero-padded format.
	 */
	private String sendDate;
	/**
	 * totalPrice is a field of its own and is not computed from bidPrice or bidWeight;
	 * totalbidPrice further down is yet another separate value.
	 */
	private String totalPrice;

	private String consingneeMobile;
	/**
	 * cancleReason and cancleTime are set independently, so an order can hold one without the
	 * other.
	 */
	private String cancleReason;
	private String billCode;
	// 发车数据信息
	private String sendWeight;
	private String sendRmark;
	private String sendPhoto;

	// 签收
	private String signDate;
	/**
	 * signWeight and sendWeight are separate text values; nothing here compares the weight at
	 * dispatch with the weight at sign-off.
	 */
	private String signWeight;
	private String signDistance;
	private String signRemark;

	// 投标的数据
	private String bidDistance;
	private String servicePrice;

	// 承运人的信息
	private String bearerName;
	private String bearerMobile;
	// 承运车的车牌
	private String bearerCarNumber;

	// 地区的名称
	private String fromProvinceName;
	/**
	 * Display names for the areas, kept apart from the matching *Id fields; a caller that changes
	 * an id must also update the name for the two to agree.
	 */
	private String fromCityName;
	private String fromDistrictName;

	private String receiveProvinceName;
	private String receiveCityName;
	private String receiveDistrictName;

	// 货主
	private String shippersName;
	/**
	 * shippersName and shippersMobile sit beside the shippers field and are filled separately from
	 * it.
	 */
	private String shippersMobile;
	/**
	 * isComments is a String, not a boolean, so its accessors are getIsComments/setIsComments and
	 * the bean property is isComments rather than comments.
	 */
	private String isComments;
	private String bearerCompanyId;
	private String shippersCompanyId;

	private String cancleTime;
	private String totalbidPrice;

	private String name;
	private String biddingMethod;
	/**
	 * signUser and signPhoto round out the sign-off data with signDate and the fields beside it;
	 * this class requires none of them to be set.
	 */
	private String signUser;
	private String signPhoto;


	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getBearer() {
		return bearer;
	}

	public void setBearer(String bearer) {
		this.bearer = bearer;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getBidPrice() {
		return bidPrice;
	}

	public void setBidPrice(String bidPrice) {
		this.bidPrice = bidPrice;
	}

	public String getBidWeight() {
		return bidWeight;
	}

	public void setBidWeight(String bidWeight) {
		this.bidWeight = bidWeight;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getShippers() {
		return shippers;
	}

	public void setShippers(String shippers) {
		this.shippers = shippers;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getFromProvinceId() {
		return fromProvinceId;
	}

	public void setFromProvinceId(String fromProvinceId) {
		this.fromProvinceId = fromProvinceId;
	}

	public String getFromCityId() {
		return fromCityId;
	}

	public void setFromCityId(String fromCityId) {
		this.fromCityId = fromCityId;
	}

	public String getFromDistrictId() {
		return fromDistrictId;
	}

	public void setFromDistrictId(String fromDistrictId) {
		this.fromDistrictId = fromDistrictId;
	}

	public String getFromAddress() {
		return fromAddress;
	}

	public void setFromAddress(String fromAddress) {
		this.fromAddress = fromAddress;
	}

	public String getReceiveProvinceId() {
		return receiveProvinceId;
	}

	public void setReceiveProvinceId(String receiveProvinceId) {
		this.receiveProvinceId = receiveProvinceId;
	}

	public String getReceiveCityId() {
		return receiveCityId;
	}

	public void setReceiveCityId(String receiveCityId) {
		this.receiveCityId = receiveCityId;
	}

	public String getReceiveDistrictId() {
		return receiveDistrictId;
	}

	public void setReceiveDistrictId(String receiveDistrictId) {
		this.receiveDistrictId = receiveDistrictId;
	}

	public String getReceiveAddress() {
		return receiveAddress;
	}

	public void setReceiveAddress(String receiveAddress) {
		this.receiveAddress = receiveAddress;
	}

	public String getCarTime() {
		return carTime;
	}

	public void setCarTime(String carTime) {
		this.carTime = carTime;
	}

	public String getLoadingPerson() {
		return loadingPerson;
	}

	public void setLoadingPerson(String loadingPerson) {
		this.loadingPerson = loadingPerson;
	}

	public String getLoadingMobile() {
		return loadingMobile;
	}

	public void setLoadingMobile(String loadingMobile) {
		this.loadingMobile = loadingMobile;
	}

	public String getConsingneeTime() {
		return consingneeTime;
	}

	public void setConsingneeTime(String consingneeTime) {
		this.consingneeTime = consingneeTime;
	}

	public String getConsingneePerson() {
		return consingneePerson;
	}

	public void setConsingneePerson(String consingneePerson) {
		this.consingneePerson = consingneePerson;
	}

	public String getSendDate() {
		return sendDate;
	}

	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getConsingneeMobile() {
		return consingneeMobile;
	}

	public void setConsingneeMobile(String consingneeMobile) {
		this.consingneeMobile = consingneeMobile;
	}

	public String getCancleReason() {
		return cancleReason;
	}

	public void setCancleReason(String cancleReason) {
		this.cancleReason = cancleReason;
	}

	public String getBillCode() {
		return billCode;
	}

	public void setBillCode(String billCode) {
		this.billCode = billCode;
	}

	public String getSendWeight() {
		return sendWeight;
	}

	public void setSendWeight(String sendWeight) {
		this.sendWeight = sendWeight;
	}

	public String getSendRmark() {
		return sendRmark;
	}

	public void setSendRmark(String sendRmark) {
		this.sendRmark = sendRmark;
	}

	public String getSendPhoto() {
		return sendPhoto;
	}

	public void setSendPhoto(String sendPhoto) {
		this.sendPhoto = sendPhoto;
	}

	public String getSignDate() {
		return signDate;
	}

	public void setSignDate(String signDate) {
		this.signDate = signDate;
	}

	public String getSignWeight() {
		return signWeight;
	}

	public void setSignWeight(String signWeight) {
		this.signWeight = signWeight;
	}

	public String getSignDistance() {
		return signDistance;
	}

	public void setSignDistance(String signDistance) {
		this.signDistance = signDistance;
	}

	public String getSignRemark() {
		return signRemark;
	}

	public void setSignRemark(String signRemark) {
		this.signRemark = signRemark;
	}

	public String getBidDistance() {
		return bidDistance;
	}

	public void setBidDistance(String bidDistance) {
		this.bidDistance = bidDistance;
	}

	public String getServicePrice() {
		return servicePrice;
	}

	public void setServicePrice(String servicePrice) {
		this.servicePrice = servicePrice;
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

	public String getFromProvinceName() {
		return fromProvinceName;
	}

	public void setFromProvinceName(String fromProvinceName) {
		this.fromProvinceName = fromProvinceName;
	}

	public String getFromCityName() {
		return fromCityName;
	}

	public void setFromCityName(String fromCityName) {
		this.fromCityName = fromCityName;
	}

	public String getFromDistrictName() {
		return fromDistrictName;
	}

	public void setFromDistrictName(String fromDistrictName) {
		this.fromDistrictName = fromDistrictName;
	}

	public String getReceiveProvinceName() {
		return receiveProvinceName;
	}

	public void setReceiveProvinceName(String receiveProvinceName) {
		this.receiveProvinceName = receiveProvinceName;
	}

	public String getReceiveCityName() {
		return receiveCityName;
	}

	public void setReceiveCityName(String receiveCityName) {
		this.receiveCityName = receiveCityName;
	}

	public String getReceiveDistrictName() {
		return receiveDistrictName;
	}

	public void setReceiveDistrictName(String receiveDistrictName) {
		this.receiveDistrictName = receiveDistrictName;
	}

	public String getShippersMobile() {
		return shippersMobile;
	}

	public void setShippersMobile(String shippersMobile) {
		this.shippersMobile = shippersMobile;
	}

	public String getBearerCarNumber() {
		return bearerCarNumber;
	}

	public void setBearerCarNumber(String bearerCarNumber) {
		this.bearerCarNumber = bearerCarNumber;
	}

	public String getIsComments() {
		return isComments;
	}

	public void setIsComments(String isComments) {
		this.isComments = isComments;
	}

	public String getBearerCompanyId() {
		return bearerCompanyId;
	}

	public void setBearerCompanyId(String bearerCompanyId) {
		this.bearerCompanyId = bearerCompanyId;
	}

	public String getShippersCompanyId() {
		return shippersCompanyId;
	}

	public void setShippersCompanyId(String shippersCompanyId) {
		this.shippersCompanyId = shippersCompanyId;
	}

	public String getCancleTime() {
		return cancleTime;
	}

	public void setCancleTime(String cancleTime) {
		this.cancleTime = cancleTime;
	}

	/**
	 * The lower-case b makes the bean property totalbidPrice, a different property from both
	 * totalPrice and bidPrice.
	 */
	public String getTotalbidPrice() {
		return totalbidPrice;
	}

	public void setTotalbidPrice(String totalbidPrice) {
		this.totalbidPrice = totalbidPrice;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBiddingMethod() {
		return biddingMethod;
	}

	public void setBiddingMethod(String biddingMethod) {
		this.biddingMethod = biddingMethod;
	}

	public String getSignUser() {
		return signUser;
	}

	public void setSignUser(String signUser) {
		this.signUser = signUser;
	}

	public String getSignPhoto() {
		return signPhoto;
	}

	public void setSignPhoto(String signPhoto) {
		this.signPhoto = signPhoto;
	}

	/**
	 * Returns the stored name as set, or null if setShippersName was never called.
	 */
	public String getShippersName() {
		return shippersName;
	}

	public void setShippersName(String shippersName) {
		this.shippersName = shippersName;
	}
}
