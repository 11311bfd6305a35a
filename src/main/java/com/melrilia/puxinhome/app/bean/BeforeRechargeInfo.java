package com.melrilia.puxinhome.app.bean;

/**
 * Data shown before a recharge (member/funds/payOLIndex): the verified real name and ID number,
 * the available balance and the red-packet amount.
 */
public class BeforeRechargeInfo {

	public String realName;

	public String idcard;

	public String availableMoney;

	public String rewardMoney;

	public String getRealName() {
		return realName;
	}

	public String getIdcard() {
		return idcard;
	}

	public String getAvailableMoney() {
		return availableMoney;
	}

	public String getRewardMoney() {
		return rewardMoney;
	}
}
