/*
 * Describes one goods listing as a flat bean: owner and creation data, route endpoints both as ids
 * and as Idname values, vehicle requirements, loading and unloading contacts, prices, the *Rate
 * scores and bidding state. It nests bids as an ArrayList of BidVo in bidlist plus a single BidVo
 * in atbid, so serializing a GoodsVo carries those bids with it. Each accessor passes its value
 * straight through, with no parsing, copying, defaults or consistency checks.
 */
package com.zenmelia.guiyangwuliu.obj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared. Because bidlist and atbid hold BidVo objects, serializing a
 * populated listing also depends on BidVo staying Serializable.
 */
public class GoodsVo  implements Serializable{
	private String consumerId;
	private String name;
	private String createTime;
	/**
	 * bidcounts is a String kept apart from bidlist, and nothing updates it when the list changes,
	 * so bidcounts can read "3" while bidlist holds two entries.
	 */
	private String bidcounts;
	private String bidStatus;
	/**
	 * isbidgoods is a String flag, so any text, including null, passes through unchecked.
	 */
	private String isbidgoods;
	/**
	 * isalreadybid is the only Integer field here and starts as null, not 0, so a check like
	 * getIsalreadybid() == 1 unboxes null and throws NullPointerException until it is set.
	 */
	private Integer isalreadybid;

	/**
	 * Each Id field and its Idname counterpart below are independent; setFromCityId does not touch
	 * fromCityIdname, so both must be set together to stay consistent.
	 */
	private String fromProvinceId;
	private String fromCityId;
	private String fromDistrictId;
	private String fromAddress;
	private String receiveProvinceId;
	private String receiveCityId;
	private String receiveDistrictId;
	private String receiveAddress;
	private String tid;
	
	private String fromProvinceIdname;
	private String fromCityIdname;
	private String fromDistrictIdname;
	private String receiveProvinceIdname;
	private String receiveCityIdname;
	private String receiveDistrictIdname;
	private String carLength;
	private String carType;
	/**
	 * carTime, like the other times here, is a String with no format imposed by this class.
	 */
	private String carTime; 
	
	/**
	 * weight is text, so any arithmetic with it, such as pricing by weight, needs parsing outside
	 * this class.
	 */
	private String weight;
	private String totalRate;

/**
	 * 装车联系人
	 */
	private String loadingPerson;
	/**
	 * 装车联系电话
	 */
	private String loadingMobile;
	/**
	 * 卸货时间
	 */
	private String consingneeTime;
	/**
	 * 卸货联系人
	 */
	private String consingneePerson;
	/**
	 * 卸货联系电话
	 */
	private String consingneeMobile;
	/**
	 * biddingTime and biddingMethod also exist on BidVo; the listing-level values here are
	 * separate copies and are not synchronized with any bid.
	 */
	private String biddingTime;
	private String biddingMethod;
	private String achieveScore;
	private String loadRate;
	private String travelRate;
	private String serviceRate;
	private String rebackRate;
	private String goodsafeRate;


	/**
	 * ordersId is a bare String reference that this class does not validate.
	 */
	private String ordersId;
	/**
	 * 货物竞标列表
	 */
	private ArrayList<BidVo> bidlist;

	/**
	 * atbid holds one BidVo apart from bidlist; nothing here ensures it is also an element of that
	 * list or that its goodId matches this listing's tid.
	 */
	private BidVo atbid;
	/**
	 * 总价
	 */
	private String totalPrice;
	/**
	 * 单价
	 */
	private String unitPrice;
	/**
	 * 服务费
	 */
	private String servicePrice;
	/**
	 * 备注
	 */
	private String remark;
	/**
	 * mileage is text, as in BidVo, with no unit or number check here.
	 */
	private String mileage;
	private String carNumber;// "车牌号",

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getBiddingMethod() {
		return biddingMethod;
	}

	public void setBiddingMethod(String biddingMethod) {
		this.biddingMethod = biddingMethod;
	}

	public String getServicePrice() {
		return servicePrice;
	}

	public void setServicePrice(String servicePrice) {
		this.servicePrice = servicePrice;
	}

	public String getAchieveScore() {
		return achieveScore;
	}

	public void setAchieveScore(String achieveScore) {
		this.achieveScore = achieveScore;
	}

	public String getBiddingTime() {
		return biddingTime;
	}

	public void setBiddingTime(String biddingTime) {
		this.biddingTime = biddingTime;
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

	public String getConsingneeMobile() {
		return consingneeMobile;
	}

	public void setConsingneeMobile(String consingneeMobile) {
		this.consingneeMobile = consingneeMobile;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getBidStatus() {
		return bidStatus;
	}

	public void setBidStatus(String bidStatus) {
		this.bidStatus = bidStatus;
	}

	public String getCarLength() {
		return carLength;
	}

	public void setCarLength(String carLength) {
		this.carLength = carLength;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getCarTime() {
		return carTime;
	}

	public void setCarTime(String carTime) {
		this.carTime = carTime;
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

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getBidcounts() {
		return bidcounts;
	}

	public void setBidcounts(String bidcounts) {
		this.bidcounts = bidcounts;
	}

	/**
	 * unitPrice, totalPrice and servicePrice are stored independently. Setting unitPrice to "200"
	 * with weight "10" leaves totalPrice as whatever was last set, since no multiplication or
	 * addition happens here.
	 */
	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Returns the stored list itself, or null if setBidlist was never called, so callers iterating
	 * it must handle null.
	 */
	public ArrayList<BidVo> getBidlist() {
		return bidlist;
	}

	/**
	 * Keeps the caller's list reference without copying, so later additions through either
	 * reference are seen by both sides.
	 */
	public void setBidlist(ArrayList<BidVo> bidlist) {
		this.bidlist = bidlist;
	}

	public BidVo getAtbid() {
		return atbid;
	}

	/**
	 * Stores the given BidVo reference as is; passing null clears it.
	 */
	public void setAtbid(BidVo atbid) {
		this.atbid = atbid;
	}

	public String getCarNumber() {
		return carNumber;
	}

	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}

	public String getTotalRate() {
		return totalRate;
	}

	public void setTotalRate(String totalRate) {
		this.totalRate = totalRate;
	}

	public String getLoadRate() {
		return loadRate;
	}

	public void setLoadRate(String loadRate) {
		this.loadRate = loadRate;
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

	public Integer getIsalreadybid() {
		return isalreadybid;
	}

	public void setIsalreadybid(Integer isalreadybid) {
		this.isalreadybid = isalreadybid;
	}

	public String getOrdersId() {
		return ordersId;
	}

	public void setOrdersId(String ordersId) {
		this.ordersId = ordersId;
	}

	/**
	 * isbidgoods is returned exactly as set, and interpreting its text is left to the caller.
	 */
	public String getIsbidgoods() {
		return isbidgoods;
	}

	public void setIsbidgoods(String isbidgoods) {
		this.isbidgoods = isbidgoods;
	}
}
