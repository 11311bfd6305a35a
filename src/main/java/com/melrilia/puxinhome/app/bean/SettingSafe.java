/*
 * Holds account security settings as public Strings: status values for real name, email, phone,
 * PIN and banks, next to the matching values. No field is parsed or checked here. toString prints
 * every field, idcard and pinPass included.
 */
package com.melrilia.puxinhome.app.bean;

public class SettingSafe {

	public String realnameStatus;

	public String realName;

	public String emailStatus;

	public String memberEmail;

	public String memberPhone;

	public String phoneStatus;

	public String idcard;

	public String pinPassStatus;

	public String pinPass;

	public String banksStatus;



	@Override
	public String toString() {
		return "SettingSafe [realnameStatus=" + realnameStatus
				+ ", realName=" + realName + ", emailStatus=" + emailStatus
				+ ", memberEmail=" + memberEmail + ", memberPhone="
				+ memberPhone + ", phoneStatus=" + phoneStatus + ", idcard="
				+ idcard + ", pinPassStatus=" + pinPassStatus + ", pinPass="
				+ pinPass + ", banksStatus=" + banksStatus + "]";
	}



}
