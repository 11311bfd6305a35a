/*
 * Holds two String flags, isSetPassword and tokenUneffective, both public and with accessors. They
 * are text rather than booleans, so a caller compares their string values.
 */
package com.melrilia.puxinhome.app.bean;

public class JudgeSetPasswordInfo {

    public String isSetPassword;

    public String tokenUneffective;

    public void setIsSetPassword(String isSetPassword) {
        this.isSetPassword = isSetPassword;
    }

    public String getIsSetPassword() {
        return isSetPassword;
    }

    public String getTokenUneffective() {
        return tokenUneffective;
    }

    public void setTokenUneffective(String tokenUneffective) {
        this.tokenUneffective = tokenUneffective;
    }
}
