/*
 * Holds the detail fields of one borrowing item: the same fields as HomeInfo except borrowDay,
 * plus ensureDepartment and rateType. Every field is a public String whose getter and setter read
 * or write it unchanged, so values stay as received and may be null. It implements Serializable,
 * so an instance can travel as one object through Java serialization. Unlike HomeInfo, it has no
 * toString override.
 */
package com.melrilia.puxinhome.app.bean;

import java.io.Serializable;

public class InvestDetailInfo implements  Serializable{
	public String repaymentType;
	public String borrowStatus;
	public String borrowInterestRate;
	public String borrowMoney;
	public String drm;
	public String borrowName;
	public String ID;
	public String completeRate;
	public String borrowDuration;
	public String onlineTime;
	public String ensureDepartment; //保证部门
	/**
	 * Stored as a separate String next to borrowInterestRate; nothing in this class links the two.
	 */
	public String rateType;
	
	/**
	 * Because the getter is named getID, bean introspection keeps the property name as ID, since
	 * its first two letters are upper case.
	 */
	public String getID() {
		return ID;
	}
	/**
	 * The parameter is named iD, so the bare ID on the left already refers to the field. Renaming
	 * the parameter to ID would make this line assign it to itself unless this. is added.
	 */
	public void setID(String iD) {
		ID = iD;
	}
	
	
	public String getBorrowName() {
		return borrowName;
	}
	public void setBorrowName(String borrowName) {
		this.borrowName = borrowName;
	}
	public String getEnsureDepartment() {
		return ensureDepartment;
	}
	public void setEnsureDepartment(String ensureDepartment) {
		this.ensureDepartment = ensureDepartment;
	}
	public String getBorrowStatus() {
		return borrowStatus;
	}
	public void setBorrowStatus(String borrowStatus) {
		this.borrowStatus = borrowStatus;
	}
	public String getBorrowMoney() {
		return borrowMoney;
	}
	public void setBorrowMoney(String borrowMoney) {
		this.borrowMoney = borrowMoney;
	}
	public String getRepaymentType() {
		return repaymentType;
	}
	public void setRepaymentType(String repaymentType) {
		this.repaymentType = repaymentType;
	}
	public String getRateType() {
		return rateType;
	}
	public void setRateType(String rateType) {
		this.rateType = rateType;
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
	public String getDrm() {
		return drm;
	}
	public void setDrm(String drm) {
		this.drm = drm;
	}
	public String getOnlineTime() {
		return onlineTime;
	}
	public void setOnlineTime(String onlineTime) {
		this.onlineTime = onlineTime;
	}
	public String getCompleteRate() {
		return completeRate;
	}
	public void setCompleteRate(String completeRate) {
		this.completeRate = completeRate;
	}
	
}
