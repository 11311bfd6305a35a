/*
 * Integer codes that choose the masking pattern in changeStringtoCoverStyle; the account variants
 * sit in a nested class.
 */
package com.melrilia.puxinhome.common.base;

public class CoverStyle {
	
	public static final int PHONE = 10;
	public static final int EMAIL = 20;
	
	public static final class ACCOUNT{
		public static final int TYPE_1 = 1;
		public static final int TYPE_2 = 2;
		public static final int TYPE_3 = 3;
	}
}
