/*
 * Holds a text message and a token flag, both as Strings. msg is public and has accessors, while
 * tokenUneffective can be reached only through its getter and setter.
 */
package com.melrilia.puxinhome.app.bean;

public class JudgeRealName {

	public String msg;

    private String tokenUneffective;

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}

    public String getTokenUneffective() {
        return tokenUneffective;
    }

    public void setTokenUneffective(String tokenUneffective) {
        this.tokenUneffective = tokenUneffective;
    }
}
