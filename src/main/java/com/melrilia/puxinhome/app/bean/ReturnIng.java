/*
 * Holds one returning investment as thirteen public Strings, with no accessors and no conversion
 * of amounts, rates or dates. toString builds a labelled line for inspection.
 */
package com.melrilia.puxinhome.app.bean;

public class ReturnIng {
    public String investId;
    public String finalInterestRate;
    public String borrowDuration;
    public String investorCapital;
    public String borrowName;
    public String sortOrder;
    public String totalOrder;
    public String drm;
    public String totalInterest;
    public String repaymentType;
    public String status;
    public String borrowId;
    public String deadline;

    @Override
    public String toString() {
        // Labels are upper-case, and investId is printed under id. totalOrder appears twice, under
        // TOTAL and under TOTAL_ORDER, and sortOrder appears once.
        return "ReturnIng [id=" + investId + ", FINAL_INTEREST_RATE=" + finalInterestRate + ", BORROW_DURATION="
                + borrowDuration + ", INVESTOR_CAPITAL=" + investorCapital + ", BORROW_NAME=" + borrowName
                + ", SORT_ORDER=" + sortOrder + ", TOTAL=" + totalOrder + ", DRM=" + drm + ", TOTAL_INTEREST="
                + totalInterest + ", REPAYMENT_TYPE=" + repaymentType + ", STATUS=" + status + ", BORROW_ID="
                + borrowId + ", TOTAL_ORDER=" + totalOrder + ", DEADLINE=" + deadline + "]";
    }
}
