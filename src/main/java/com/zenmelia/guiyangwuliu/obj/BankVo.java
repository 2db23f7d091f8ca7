/*
 * Holds one bank-account record as six String properties, each read and written by a plain getter
 * and setter with no validation or conversion, so every value, createTime included, stays text and
 * is null until set.
 */
package com.zenmelia.guiyangwuliu.obj;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and adding,
 * removing or retyping a field changes it.
 */
public class BankVo implements Serializable{
	private String name;//银行名称
	private String tid;//默认字段  ID
	private String correlationId;//所属用户ID
	private String bankAccount;//银行账号
	private String createTime;//创建时间
	private String accountholder;//开户人

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	 
	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getCorrelationId() {
		return correlationId;
	}

	public void setCorrelationId(String correlationId) {
		this.correlationId = correlationId;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	 
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getAccountholder() {
		return accountholder;
	}

	public void setAccountholder(String accountholder) {
		this.accountholder = accountholder;
	}
}
