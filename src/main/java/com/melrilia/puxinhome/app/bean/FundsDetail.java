/*
 * Holds a fund summary as eight String amounts: recharged, withdrawn, total invested, total
 * earnings, available, frozen, collected and total money. No arithmetic links them, so totals are
 * whatever text was supplied.
 */
package com.melrilia.puxinhome.app.bean;

public class FundsDetail {

	public String payMoney;
	public String withdrawMoney;
	public String totalInvestMoney;
	public String totalEarnings;
	public String availableMoney;
	public String memberFreezeMoney;
	public String collectMoney;
	public String totalMoney;
	
	/**
	 * @see Object#toString()
	 */
	@Override
	public String toString() {
		// memberFreezeMoney is printed under the label MEMBER_FREEZE, so that label does not match
		// the field name.
		return "FundsDetail [PAY_MONEY=" + payMoney + ", WITHDRAW_MONEY="
				+ withdrawMoney + ", TOTAL_INVEST_MONEY=" + totalInvestMoney
				+ ", TOTAL_EARNINGS=" + totalEarnings + ", AVAILABLE_MONEY="
				+ availableMoney + ", MEMBER_FREEZE=" + memberFreezeMoney
				+ ", COLLECT_MONEY=" + collectMoney + ", TOTAL_MONEY="
				+ totalMoney + "]";
	}

}
