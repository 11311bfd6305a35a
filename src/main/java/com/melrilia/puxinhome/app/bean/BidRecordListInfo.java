/*
 * Holds one row of a bid record list: member name, invested capital, time added and terminal, each
 * a String exposed publicly and through a getter and setter. It implements Serializable with no
 * declared serialVersionUID, so the JVM computes one from the class shape, and changing the fields
 * changes that id.
 */
package com.melrilia.puxinhome.app.bean;

import java.io.Serializable;

public class BidRecordListInfo implements Serializable{
	public String memberName;
	public String investorCapital;
	public String addTime;
	public String terminal;
	public String getMemberName() {
		return memberName;
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public String getInvestorCapital() {
		return investorCapital;
	}
	public void setInvestorCapital(String investorCapital) {
		this.investorCapital = investorCapital;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getTerminal() {
		return terminal;
	}
	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}
	
}
