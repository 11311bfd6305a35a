/*
 * Holds an account summary as public String fields: a member name, four verification-status values
 * and five money amounts. All values stay as received text, with no parsing, checks or defaults,
 * so each is null until assigned; toString prints them all on one line.
 */
package com.melrilia.puxinhome.app.bean;

public class AccountCenter {
	public String memberName;//成员名称
	public String realnameStatus;
	public String phoneStatus;
	public String emailStatus;
	public String banksStatus;
	public String availableMoney;
	public String memberFreezeMoney;
	public String collectMoney;
	public String totalMoney;
	public String rewardMoney;
	/**
	 * @see Object#toString()
	 */
	@Override
	public String toString() {
		// Labels are upper-case keys rather than the Java field names, and memberFreezeMoney
		// prints as MEMBER_FREEZE, so searching output for a field name will not find it.
		return "AccountCenter [MEMBER_NAME=" + memberName
				+ ", REALNAME_STATUS=" + realnameStatus + ", PHONE_STATUS="
				+ phoneStatus + ", EMAIL_STATUS=" + emailStatus
				+ ", BANKS_STATUS=" + banksStatus + ", AVAILABLE_MONEY="
				+ availableMoney + ", MEMBER_FREEZE=" + memberFreezeMoney
				+ ", COOLECT_MONEY=" + collectMoney + ", TOTAL_MONEY="
				+ totalMoney + ", REWARD_MONEY=" + rewardMoney + "]";
	}
	
}
