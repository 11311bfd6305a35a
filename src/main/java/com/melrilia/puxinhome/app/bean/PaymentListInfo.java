package com.melrilia.puxinhome.app.bean;

/**
 * One row of a borrow's repayment plan (invest/repayPlan). deadline starts with the date
 * ("yyyy-MM-dd..."); status "1" 还款中, "2" 已还款, "3" 流标.
 */
public class PaymentListInfo {

	public String deadline;

	public String repayMoney;

	public String status;

	public String getDeadline() {
		return deadline;
	}

	public String getRepayMoney() {
		return repayMoney;
	}

	public String getStatus() {
		return status;
	}
}
