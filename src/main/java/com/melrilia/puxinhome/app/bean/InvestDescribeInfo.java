/*
 * Holds five public String fields, borrowSelf, borrowUse, borrowBreif, borrowRisk and borrowImg,
 * each mirrored by a getter and setter with no checks. The class does not implement Serializable,
 * so Java serialization of an object holding it throws NotSerializableException.
 */
package com.melrilia.puxinhome.app.bean;

public class InvestDescribeInfo {
	public String borrowSelf;
	public String borrowUse; 
	public String borrowBreif;
	public String borrowRisk;
	public String borrowImg;
	
	
	public String getBorrowSelf() {
		return borrowSelf;
	}
	public void setBorrowSelf(String borrowSelf) {
		this.borrowSelf = borrowSelf;
	}
	public String getBorrowUse() {
		return borrowUse;
	}
	public void setBorrowUse(String borrowUse) {
		this.borrowUse = borrowUse;
	}
	/**
	 * Accessor names follow the field's spelling, Breif, so any mapping by property name must use
	 * that spelling.
	 */
	public String getBorrowBreif() {
		return borrowBreif;
	}
	public void setBorrowBreif(String borrowBreif) {
		this.borrowBreif = borrowBreif;
	}
	public String getBorrowRisk() {
		return borrowRisk;
	}
	public void setBorrowRisk(String borrowRisk) {
		this.borrowRisk = borrowRisk;
	}
	public String getBorrowImg() {
		return borrowImg;
	}
	public void setBorrowImg(String borrowImg) {
		this.borrowImg = borrowImg;
	}
	
	
}
