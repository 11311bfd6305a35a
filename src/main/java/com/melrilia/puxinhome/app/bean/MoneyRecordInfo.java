package com.melrilia.puxinhome.app.bean;

/**
 * One fund record from member/funds/fundRec. status is the record type: "1" 充值, "2" 提现,
 * "3" 投资. money is numeric text (the record screens add it up), time is shown as sent.
 * RechargeRecordInfo, WithdrawalRecordInfo and InvestRecordInfo are the same record.
 */
public class MoneyRecordInfo {

	public String status;

	public String money;

	public String time;

	public String getStatus() {
		return status;
	}

	public String getMoney() {
		return money;
	}

	public String getTime() {
		return time;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [status=" + status + ", money=" + money
				+ ", time=" + time + "]";
	}
}
