/*
 * Holds a contract string and a message string; toString prints msg before contract, the reverse
 * of the declaration order.
 */
package com.melrilia.puxinhome.app.bean;

public class HeTong {
	public String contract;
	public String msg;
	
	/**
	 * @see Object#toString()
	 */
	@Override
	public String toString() {
		return "HeTong [msg=" + msg + ", contract=" + contract + "]";
	}

	
}
