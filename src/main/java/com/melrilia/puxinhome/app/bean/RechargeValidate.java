/*
 * Holds three String flags with accessors: lessThanMin, moreThanMax and tokenUneffective. They are
 * not parsed or compared here, so any range check on a recharge amount is done by whoever reads
 * them.
 */
package com.melrilia.puxinhome.app.bean;

public class RechargeValidate {
    /**
     * Both limit fields are public and also set through setters; each stays null until assigned.
     */
    public String lessThanMin;
    public String moreThanMax;

    public String tokenUneffective;

    public String getTokenUneffective() {
        return tokenUneffective;
    }

    public void setTokenUneffective(String tokenUneffective) {
        this.tokenUneffective = tokenUneffective;
    }

    public void setLessThanMin(String lessThanMin) {
        this.lessThanMin = lessThanMin;
    }

    public void setMoreThanMax(String moreThanMax) {
        this.moreThanMax = moreThanMax;
    }

    public String getLessThanMin() {
        return lessThanMin;
    }

    public String getMoreThanMax() {
        return moreThanMax;
    }


}
