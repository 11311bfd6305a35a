/*
 * Carries the values used when investing in a bid, all as Strings: available money, reward
 * settings, loan duration and rate, the remaining transfer amount and a flag field. Each field is
 * public and also has a getter and setter, so callers can use either style. Both styles read and
 * write the same field with no conversion or checks, so any value may be null or non-numeric text.
 */
package com.melrilia.puxinhome.app.bean;

public class BidInvestInfo {
	public String availableMoney;
	/**
	 * Three reward-related strings share one declaration, but each is a separate field with its
	 * own accessor pair below.
	 */
	public String rewardMoney,rewardPer,maxRewardMoney;
	public String borrowDuration,borrowInterestRate;
	public String isRewardMoney;
	public String transferResidue;
	public String tokenUneffective;// token失效标志
	
	/**
	 * Accessors are not in field order; each pair simply returns or replaces its field unchanged.
	 */
	public String getTransferResidue() {
		return transferResidue;
	}
	public String getIsRewardMoney() {
		return isRewardMoney;
	}
	public void setIsRewardMoney(String isRewardMoney) {
		this.isRewardMoney = isRewardMoney;
	}
	public void setTransferResidue(String transferResidue) {
		this.transferResidue = transferResidue;
	}
	public String getBorrowInterestRate() {
		return borrowInterestRate;
	}
	public void setBorrowInterestRate(String borrowInterestRate) {
		this.borrowInterestRate = borrowInterestRate;
	}
	public String getBorrowDuration() {
		return borrowDuration;
	}
	public void setBorrowDuration(String borrowDuration) {
		this.borrowDuration = borrowDuration;
	}
	public String getAvailableMoney() {
		return availableMoney;
	}
	public void setAvailableMoney(String availableMoney) {
		this.availableMoney = availableMoney;
	}
	public String getRewardMoney() {
		return rewardMoney;
	}
	public void setRewardMoney(String rewardMoney) {
		this.rewardMoney = rewardMoney;
	}
	public String getRewardPer() {
		return rewardPer;
	}
	public void setRewardPer(String rewardPer) {
		this.rewardPer = rewardPer;
	}
	public String getMaxRewardMoney() {
		return maxRewardMoney;
	}
	public void setMaxRewardMoney(String maxRewardMoney) {
		this.maxRewardMoney = maxRewardMoney;
	}

	/**
	 * Returns the flag exactly as received; nothing here tests its value, so callers decide which
	 * text means the token is no longer valid.
	 */
	public String getTokenUneffective() {
		return tokenUneffective;
	}
	public void setTokenUneffective(String tokenUneffective) {
		this.tokenUneffective = tokenUneffective;
	}
}
