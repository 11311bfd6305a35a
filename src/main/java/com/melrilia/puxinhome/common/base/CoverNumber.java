/*
 * Formats phone and account numbers for display by grouping characters with spaces and masking
 * middle parts with asterisks. changeStringtoCoverStyle picks a mask by CoverStyle code. The
 * account methods mask first, then split the text from the right into four-character groups.
 */
package com.melrilia.puxinhome.common.base;

import com.melrilia.puxinhome.common.data.ConnData;

public class CoverNumber {
	public static String phoneNumber(String phone)
	{
		// Needs at least 3 characters, and 7 after stripping, or substring throws. "+86 138 1234
		// 5678" becomes "138 1234 5678".
		String prefix = phone.substring(0, 3);
		String number = phone;
		if (prefix.equals("+86")) {
			number = phone.replace("+86", "").replace(" ", "").trim();
		}
		
		String head = number.substring(0, 3);
		String middle = number.substring(3, 7);
		
		String tail = number.substring(7);
		return head+" "+middle+" "+tail;
	}
	
	public static String changeStringtoCoverStyle(String old_,int coverstyle)
	{
		String new_ =  old_;
		if (null!=old_ && !"".equals(old_))
		{
			new_ = old_;
			int N = old_.length();
			
			switch(coverstyle) {
			case CoverStyle.PHONE:
				new_ = new_.substring(0, 3) + "****"
						+ new_.substring(N - 4);
				break;
			case CoverStyle.ACCOUNT.TYPE_1:
				if (N > 2) {
					new_ = new_.substring(0, 1) + "****"
							+ new_.substring(N - 1);
				}
				break;
			case CoverStyle.ACCOUNT.TYPE_2:
				if (N > 8) {
					// Keeps all but the last 8 characters, adds four stars, then keeps the last 4,
					// so a 16-character value loses its characters 9 to 12.
					new_ = new_.substring(0, N-8) + "****"
							+ new_.substring(N - 4);
				}
				break;
			case CoverStyle.ACCOUNT.TYPE_3:
				if (N == 15) {
					// A 15-character value keeps its last 3 characters; any other length keeps
					// what follows the 14th, so values shorter than 14 throw.
					new_ = "************" + new_.substring(12);
				} else {
					new_ =  "**************" + new_.substring(14);
				}
				new_ = StringUtils.getAddBlankSpaceString(new_);
				break;
			case CoverStyle.EMAIL:
				int at_index = new_.indexOf("@");
				new_ = new_.substring(0, 1) + "****"
						+ new_.substring(at_index - 1);
				break;

			default:
				break;
			}
		}

		return new_;
	}
	
	public static String coverAccountNumber(String Acctno)
	{
		String ret = Acctno;
		
		int N = Acctno.length();
		if (N>=15) 
		{
			String AcctNoTemp = Acctno;
			
			if(ConnData.getAccSafeState()){
				// The five stars replace exactly five characters, so the length stays N, which the
				// grouping below relies on.
				AcctNoTemp = AcctNoTemp.substring(0,N-9) + "*****" + AcctNoTemp.substring(N-4);
			}
			
			int m = N%4;
			int times = N/4;
			String tempstr;
			String strret="";
			// Takes groups of 4 from the right, each led by two spaces. Leftover N%4 characters
			// lead the result; with none left, trim drops the leading spaces. A 16-character value
			// becomes "aaaa  bbbb  cccc  dddd".
			for(int i=0;i<times;i++)
			{
				tempstr = "  "+AcctNoTemp.substring(N-(i+1)*4,N-i*4);
				strret = tempstr+strret;
			}
			if (0 == m) {
				ret = strret.trim();
			} else {
				ret = AcctNoTemp.substring(0,N%4)+strret;
			}	
		}
		return ret;
	}

	public static String coverAccountNumberLogin(String Acctno)
	{
		String ret = Acctno;
		
		int N = Acctno.length();
		if (N>=15) 
		{
			String AcctNoTemp = Acctno;
			

			AcctNoTemp = AcctNoTemp.substring(0,N-8) + "****" + AcctNoTemp.substring(N-4);
			
			int m = N%4;
			int times = N/4;
			String tempstr;
			String strret="";
			for(int i=0;i<times;i++)
			{
				tempstr = "  "+AcctNoTemp.substring(N-(i+1)*4,N-i*4);
				strret = tempstr+strret;
			}
			if (0 == m) {
				ret = strret.trim();
			} else {
				ret = AcctNoTemp.substring(0,N%4)+strret;
			}	
		}
		return ret;
	}
	
	public static String AddSpaceToAccountNo(String Acctno)
	{
		String ret = Acctno;
		
		int N = Acctno.length();
		
		String AcctNoTemp = Acctno;
		int m = N%4;
		int times = N/4;
		String tempstr;
		String strret="";
		for(int i=0;i<times;i++)
		{
			tempstr = "  "+AcctNoTemp.substring(N-(i+1)*4,N-i*4);
			strret = tempstr+strret;
		}
		if (0 == m) {
			ret = strret.trim();
		} else {
			ret = AcctNoTemp.substring(0,N%4)+strret;
		}	
		return ret;
	}

}
