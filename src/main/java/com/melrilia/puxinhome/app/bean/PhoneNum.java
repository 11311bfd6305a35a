/*
 * Holds a message and a phone number as public Strings; toString prints both.
 */
package com.melrilia.puxinhome.app.bean;

public class PhoneNum {

	public String msg;

	public String memberPhone;

	@Override
	public String toString() {
		return "PhoneNum [msg=" + msg
				+ ", memberPhone=" + memberPhone + "]";
	}

}
