/*
 * Holds details of one investment offer and its result as public Strings, each with a plain getter
 * and setter that read or write the same field. success and msg sit next to the offer data in the
 * same object. Nothing is parsed: rates, amounts, counts, durations and times stay text, and a
 * caller doing arithmetic or a comparison must convert them and handle null or malformed values.
 */
package com.melrilia.puxinhome.app.bean;

public class UserInvestInfo {

    /**
     * success is text, not a boolean, so a check must compare its string value.
     */
    public String success;
    public String msg;
    public String borrowName;
    /**
     * buyCount and investMoneyMin are numeric in meaning but are kept as text, so a comparison
     * such as a minimum check needs parsing first.
     */
    public String buyCount;
    public String borrowInterestRate;
    public String interestMoney;
    public String rateType;
    public String repaymentType;
    public String drm;
    public String borrowDuration;
    public String investTime;
    public String investMoneyMin;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getBorrowName() {
        return borrowName;
    }

    public void setBorrowName(String borrowName) {
        this.borrowName = borrowName;
    }

    public String getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    public String getBorrowInterestRate() {
        return borrowInterestRate;
    }

    public void setBorrowInterestRate(String borrowInterestRate) {
        this.borrowInterestRate = borrowInterestRate;
    }

    public String getInterestMoney() {
        return interestMoney;
    }

    public void setInterestMoney(String interestMoney) {
        this.interestMoney = interestMoney;
    }

    public String getRateType() {
        return rateType;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }

    public String getRepaymentType() {
        return repaymentType;
    }

    public void setRepaymentType(String repaymentType) {
        this.repaymentType = repaymentType;
    }

    public String getDrm() {
        return drm;
    }

    public void setDrm(String drm) {
        this.drm = drm;
    }

    public String getBorrowDuration() {
        return borrowDuration;
    }

    public void setBorrowDuration(String borrowDuration) {
        this.borrowDuration = borrowDuration;
    }

    public String getInvestTime() {
        return investTime;
    }

    public void setInvestTime(String investTime) {
        this.investTime = investTime;
    }

    public String getInvestMoneyMin() {
        return investMoneyMin;
    }

    public void setInvestMoneyMin(String investMoneyMin) {
        this.investMoneyMin = investMoneyMin;
    }
}
