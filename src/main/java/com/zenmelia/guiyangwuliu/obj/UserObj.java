/*
 * Holds a user's profile as a serializable object: identity and token, company and role numbers,
 * bank and balance text, and nested authorization and bank objects. Getters and setters pass
 * values straight through, and the nested objects are returned as the stored references, so
 * editing them changes this user too. Serializing a user also writes any non-null nested object,
 * so PersonAuthorizedVo, CarAuthorizedVo and BankVo instances must be serializable for that to
 * succeed.
 */
package com.zenmelia.guiyangwuliu.obj;

import java.io.Serializable;

public class UserObj implements Serializable {
	private String name;
	private String icon;
	private String tid;
	private String createTime;
	private String token;
	/**
	 * currentStep, companytype and role are boxed Integers that start as null; unboxing one into
	 * an int before it is set throws NullPointerException.
	 */
	private Integer currentStep;
	private String companyId;
	private Integer companytype;
	private String mobile;
	// 司机的审核的信息
	private PersonAuthorizedVo personAuthorized;
	// 车的的信息
	private CarAuthorizedVo carAuthorizedVo;
	// 当前司机的评论率
	private String totalCommentRate;
	private Integer role;
	private String companyname;
	private BankVo bankVo;
	private String hxId;

	// 司机审核的状态
	private String personAudioStatus;

	
	
	
	/**
	 * Bank and balance text is held here in addition to bankVo; this class does not copy values
	 * between the two.
	 */
	private String accoutMoney;
	private String bankAcount;
	private String accountHolder;
	private String bankname;

	/**
	 * A Double, so it is null until set; applying a ratio of 0.8 to an income of 100 gives 80 only
	 * after the caller has checked for null and unboxed it.
	 */
	private Double driverIncomeratio;

	/**
	 * Primitive boolean defaulting to false; with isAuto() and setAuto() the JavaBeans property
	 * name is auto, not isAuto.
	 */
	protected boolean isAuto;

	public boolean isAuto() {
		return isAuto;
	}

	public void setAuto(boolean isAuto) {
		this.isAuto = isAuto;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public Integer getCurrentStep() {
		return currentStep;
	}

	public void setCurrentStep(Integer currentStep) {
		this.currentStep = currentStep;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public Integer getCompanytype() {
		return companytype;
	}

	public void setCompanytype(Integer companytype) {
		this.companytype = companytype;
	}

	public PersonAuthorizedVo getPersonAuthorized() {
		return personAuthorized;
	}

	public void setPersonAuthorized(PersonAuthorizedVo personAuthorized) {
		this.personAuthorized = personAuthorized;
	}

	public CarAuthorizedVo getCarAuthorizedVo() {
		return carAuthorizedVo;
	}

	public void setCarAuthorizedVo(CarAuthorizedVo carAuthorizedVo) {
		this.carAuthorizedVo = carAuthorizedVo;
	}

	public String getTotalCommentRate() {
		return totalCommentRate;
	}

	public void setTotalCommentRate(String totalCommentRate) {
		this.totalCommentRate = totalCommentRate;
	}

	public Integer getRole() {
		return role;
	}

	public void setRole(Integer role) {
		this.role = role;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getCompanyname() {
		return companyname;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public BankVo getBankVo() {
		return bankVo;
	}

	public void setBankVo(BankVo bankVo) {
		this.bankVo = bankVo;
	}

	public String getHxId() {
		return hxId;
	}

	public void setHxId(String hxId) {
		this.hxId = hxId;
	}

	public String getAccoutMoney() {
		return accoutMoney;
	}

	public void setAccoutMoney(String accoutMoney) {
		this.accoutMoney = accoutMoney;
	}

	public String getBankAcount() {
		return bankAcount;
	}

	public void setBankAcount(String bankAcount) {
		this.bankAcount = bankAcount;
	}

	public String getAccountHolder() {
		return accountHolder;
	}

	public void setAccountHolder(String accountHolder) {
		this.accountHolder = accountHolder;
	}

	public String getBankname() {
		return bankname;
	}

	public void setBankname(String bankname) {
		this.bankname = bankname;
	}

	public Double getDriverIncomeratio() {
		return driverIncomeratio;
	}

	public void setDriverIncomeratio(Double driverIncomeratio) {
		this.driverIncomeratio = driverIncomeratio;
	}

	/**
	 * personAudioStatus is separate text from personAuthorized.audioStatus; setting one leaves the
	 * other unchanged.
	 */
	public String getPersonAudioStatus() {
		return personAudioStatus;
	}

	public void setPersonAudioStatus(String personAudioStatus) {
		this.personAudioStatus = personAudioStatus;
	}

}
