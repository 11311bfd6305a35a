/*
 * Holds a message and an isRealName flag as public Strings; toString prints both.
 */
package com.melrilia.puxinhome.app.bean;

public class setPinPass {
	public String msg;
	public String isRealName;

	@Override
	public String toString() {
		return "setPinPass [msg=" + msg + ", isRealName=" + isRealName + "]";
	}


}
