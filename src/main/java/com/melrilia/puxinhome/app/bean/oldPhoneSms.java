/*
 * One public String msg; toString renders it as oldPhoneSms [msg=...].
 */
package com.melrilia.puxinhome.app.bean;

public class oldPhoneSms {

	public String msg;

	@Override
	public String toString() {
		return "oldPhoneSms [msg=" + msg + "]";
	}

}
