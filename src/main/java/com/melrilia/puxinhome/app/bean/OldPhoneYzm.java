/*
 * One public String msg; toString renders it as OldPhoneYzm [msg=...].
 */
package com.melrilia.puxinhome.app.bean;

public class OldPhoneYzm {

	public String msg;

	@Override
	public String toString() {
		return "OldPhoneYzm [msg=" + msg + "]";
	}

}
