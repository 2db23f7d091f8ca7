/*
 * Serializable holder for one bill line. Every field, money included, is a String, so callers must
 * parse amountMoney and balance before any arithmetic, and type is compared as text.
 */
package com.zenmelia.guiyangwuliu.obj;

import java.io.Serializable;

/**
 * One account bill entry.
 */
public class BilldetailVo implements Serializable {
	private String type;// 1支出 2收入
	private String amountMoney;// 交易金额
	private String createTime;// 交易时间
	private String balance;// 帐户余额

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAmountMoney() {
		return amountMoney;
	}

	public void setAmountMoney(String amountMoney) {
		this.amountMoney = amountMoney;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}
}
