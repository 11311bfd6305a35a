/*
 * Serializable holder for one entry of an invest list, with every value stored as a String. The
 * fields are public and also have plain getters and setters, so code can read or write the same
 * storage either way. Nothing here checks or converts a value: amounts, rates, durations and times
 * stay text, and a caller that needs numbers must parse them itself and handle null or malformed
 * text.
 */
package com.melrilia.puxinhome.app.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
 * adding or removing a field changes it.
 */
public class InvestListInfo implements Serializable {
    /**
     * Every field stays null until it is set directly or through its setter.
     */
    public String ID;
    public String borrowName;
    public String borrowStatus;
    public String borrowMoney;
    public String repaymentType;
    public String borrowInterestRate;
    public String borrowDuration;
    public String drm;
    public String onlineTime;
    public String completeRate;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getBorrowName() {
        return borrowName;
    }

    public void setBorrowName(String borrowName) {
        this.borrowName = borrowName;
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
