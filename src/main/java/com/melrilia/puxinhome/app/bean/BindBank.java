/*
 * Wraps one message string and prints it in toString; msg stays null until assigned.
 */
package com.melrilia.puxinhome.app.bean;

public class BindBank {
	public String msg;

	/**
	 * @see Object#toString()
	 */
	@Override
	public String toString() {
		return "BindBank [msg=" + msg + "]";
	}
	
}
