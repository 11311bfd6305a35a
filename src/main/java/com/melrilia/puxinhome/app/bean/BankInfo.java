package com.melrilia.puxinhome.app.bean;

/**
 * A bound bank card (securitySettings/selectMemberBanksByMemberId). bankName is one of the bank
 * names of R.array.selectBank; MyBankCardAdapter picks the card background by it.
 */
public class BankInfo {

	public String bankName;

	public String bankNum;
}
