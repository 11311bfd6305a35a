/*
 * Holds withdrawal data as public Strings: identity, bank details, balances and withdrawal limits.
 * No amount is parsed or compared here. toString prints all nine fields.
 */
package com.melrilia.puxinhome.app.bean;

public class WithDrawInfo {

	public String msg;

	public String realName;

	public  String idcard;

	public String bankName;
	public String bankNum;
	/**
	 * The balances and both limits are text; a check such as minWithdraw ≤ amount ≤ maxWithdraw
	 * needs numeric parsing by the caller.
	 */
	public String accountMoney;
	public String bankMoney;
	public String minWithdraw;
	public String maxWithdraw;

	@Override
	public String toString() {
		return "WithDrawInfo [msg=" + msg + ", realName=" + realName
				+ ", idcard=" + idcard + ", bankName=" + bankName
				+ ", bankNum=" + bankNum + ", accountMoney=" + accountMoney
				+ ", bankMoney=" + bankMoney + ", minWithdraw=" + minWithdraw
				+ ", maxWithdraw=" + maxWithdraw + "]";
	}

}
