/*
 * Holds one borrowing item's fields, all as Strings: repayment type, status, rate, amount, name,
 * ID, completion rate, duration, day count and online time. It implements Serializable, so an
 * instance can pass as a single object through Java serialization. toString prints every field
 * under its own name.
 */
package com.melrilia.puxinhome.app.bean;

import java.io.Serializable;

public class HomeInfo implements Serializable{
	public String repaymentType;
	public String borrowStatus;
	public String borrowInterestRate;
	public String borrowMoney;
	public String drm;
	public String borrowName;
	public String ID;
	public String completeRate;
	public String borrowDuration;
	public String borrowDay;
	public String onlineTime;
	@Override
	public String toString() {
		return "HomeInfo [repaymentType=" + repaymentType + ", borrowStatus="
				+ borrowStatus + ", borrowInterestRate=" + borrowInterestRate
				+ ", borrowMoney=" + borrowMoney + ", drm=" + drm
				+ ", borrowName=" + borrowName + ", ID=" + ID
				+ ", completeRate=" + completeRate + ", borrowDuration="
				+ borrowDuration + ", borrowDay=" + borrowDay
				+ ", onlineTime=" + onlineTime + "]";
	}
	
	
}
