/*
 * Holds a message string and a member phone string, both printed by toString; neither is checked
 * or formatted.
 */
package com.melrilia.puxinhome.app.bean;

public class GetPhone {
	public String msg;
	public String memberPhone;

	@Override
	public String toString() {
		return "GetPhone [msg=" + msg + ", memberPhone=" + memberPhone
				+ "]";
	}

}
