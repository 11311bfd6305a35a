/*
 * Holds a single realName string and prints it in toString; it stays null until set.
 */
package com.melrilia.puxinhome.app.bean;

public class CardHolder {
	public String realName;

	/**
	 * @see Object#toString()
	 */
	@Override
	public String toString() {
		return "CardHolder [realName=" + realName + "]";
	}

	
}
