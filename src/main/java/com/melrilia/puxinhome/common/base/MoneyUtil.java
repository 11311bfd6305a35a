/*
 * Turns amount strings into display forms: comma-grouped with two decimals (with or without 元),
 * plain digits for the server, 千元 or 万元 summaries, integer or fraction parts, and Chinese capital
 * amounts. Decimals are cut to two places, not rounded, and input that already contains a comma
 * passes through ungrouped. The code splits on '.' by first replacing it with A, because
 * String.split takes a regex.
 */
package com.melrilia.puxinhome.common.base;

import java.math.BigDecimal;

public class MoneyUtil {
	/** 金额最大值 */
	private static final double MAX_VALUE = 9.99999999999999E12;
	
	
	/** 汉字“零”、“壹”、“贰”、“叁”、“肆”、“伍”、“陆”、“柒”、“捌”、“玖” */  
	private static final String DIGIT = "零壹贰叁肆伍陆柒捌玖";
	
	/** 大写单位 */  
	private static final String UNIT = "万千佰拾亿千佰拾万千佰拾元角分";
	
	public static String getStandardMoney(String moneyAcount){
		String outMoney;
		boolean fuhao = false;
		// null, "" and the text "null" all yield 0.00元.
		if(moneyAcount==null||moneyAcount.equals("")||moneyAcount.equals("null")){
			outMoney="0.00元";
		}else{
			// A hyphen or long dash anywhere drops the first character as the sign and sets fuhao,
			// so the minus is put back at the end.
			if(moneyAcount.contains("-")||moneyAcount.contains("—")){
				moneyAcount=moneyAcount.substring(1, moneyAcount.length());
				fuhao=true;
			}
			if (moneyAcount.contains(",")) {
				outMoney = (fuhao?"-":"")+moneyAcount+"元";
			}else{
				outMoney="";
				String[] strSplit=moneyAcount.replace(".", "A").split("A");
				if(strSplit.length>1){
					String before = strSplit[0];
					String after = strSplit[1];
					// One fractional digit gets a trailing zero and more than two are cut, so .5
					// becomes .50 and .567 becomes .56.
					if (after.length()<2) {
						after = after+"0";
					}else if (after.length()>2) {
						after=after.substring(0, 2);
					}
					if (before.length()>3) {
						// Peels three digits at a time from the right: 1234567 gives "567,", then
						// "234,567," with 1 left, so the result is 1,234,567.
						while(before.length()>3){
							outMoney=before.substring(before.length()-3, before.length())+","+outMoney;
							before=before.substring(0, before.length()-3);
						}
						// Drops the trailing comma left by the first pass.
						outMoney=outMoney.substring(0,outMoney.length()-1);
						outMoney=before+","+outMoney;
						outMoney=outMoney+"."+after;
					}else {
						outMoney=before+"."+after;
					}
				}else{
					// Covers no '.', and also a trailing one, whose empty part split discards: the
					// whole string is grouped and .00 appended.
					if (moneyAcount.length()>3) {
						while(moneyAcount.length()>3){
							outMoney=moneyAcount.substring(moneyAcount.length()-3, moneyAcount.length())+","+outMoney;
							moneyAcount=moneyAcount.substring(0, moneyAcount.length()-3);
						}
						outMoney=outMoney.substring(0,outMoney.length()-1);
						outMoney=moneyAcount+","+outMoney+".00";
					}else {
						outMoney=moneyAcount+".00";
					}
				}
				if(fuhao){
					outMoney="-"+outMoney+"元";
				}else{
					outMoney=outMoney+"元";
				}
			}
		}
		return outMoney;
	}
	
	public static String getStandardMoneyWithNoUnit(String moneyAcount){
		String outMoney;
		if(moneyAcount==null||moneyAcount.equals("")||moneyAcount.equals("null")){
			outMoney="0.00";
		}else{
			if (moneyAcount.contains(",")) {
				outMoney=moneyAcount;
			}else{
				outMoney="";
				String[] strSplit=moneyAcount.replace(".", "A").split("A");
				if(strSplit.length>1){
					String before = strSplit[0];
					String after = strSplit[1];
					if (after.length()<2) {
						after = after+"0";
					}else if (after.length()>2) {
						after=after.substring(0, 2);
					}
					// The minus stays in place but is not counted as a digit, so -123456 becomes
					// -123,456.00 with no comma after the sign.
					if (before.replace("-", "").length()>3) {
						while(before.replace("-", "").length()>3){
							outMoney=before.substring(before.length()-3, before.length())+","+outMoney;
							before=before.substring(0, before.length()-3);
						}
						outMoney=outMoney.substring(0,outMoney.length()-1);
						outMoney=before+","+outMoney;
						outMoney=outMoney+"."+after;
					}else {
						outMoney=before+"."+after;
					}
				}else{
					if (moneyAcount.replace("-", "").length()>3) {
						while(moneyAcount.replace("-", "").length()>3){
							outMoney=moneyAcount.substring(moneyAcount.length()-3, moneyAcount.length())+","+outMoney;
							moneyAcount=moneyAcount.substring(0, moneyAcount.length()-3);
						}
						outMoney=outMoney.substring(0,outMoney.length()-1);
						outMoney=moneyAcount+","+outMoney+".00";
					}else {
						outMoney=moneyAcount+".00";
					}
				}
			}
		}
		return outMoney;
	}
	
	/**
	 * @return
	 * 将含有单位元的金额转化为数字
	 */
	public static String getNumberFromMoney(String moneyAcount){
		String outMoney=moneyAcount;
		// Needs non-empty input, since an empty string makes substring throw; strips one trailing
		// 元 and every comma.
		if (moneyAcount.substring(moneyAcount.length()-1).equals("元")) {
			outMoney=moneyAcount.substring(0, moneyAcount.length()-1);
		}
		if (outMoney.contains(",")) {
			outMoney = outMoney.replace(",", "");
		}
		return outMoney;
	}
	
	public static String getMoneyForServer(String moneyAcount){
		// Normalizes first, so 1234.5 becomes 1,234.50 and then 1234.50.
		String outMoney=getStandardMoneyWithNoUnit(moneyAcount);
		if (outMoney.contains(",")) {
			outMoney = outMoney.replace(",", "");
		}
		return outMoney;
	}
	
	public static String getMoneyByChina(String moneyAcount){
		String outMoney;
		Double doubleMoney=Double.valueOf(moneyAcount);
		Double changeMoney;
		// Negative amounts also fall here. For example 2500 gives 2.5千元, while 20000 gives 2.0,
		// whose zero fraction is dropped to give 2万元.
		if(doubleMoney<10000){
			//小于一万的用千为单位
			changeMoney=doubleMoney/1000;
			outMoney=BigDecimal.valueOf(changeMoney).toPlainString();
			if (outMoney.contains(".")) {
				String[] temp=outMoney.replace(".", "A").split("A");
				double after=Double.valueOf(temp[1]);
				if (after==0) {
					outMoney=temp[0]+"千元";
				}else{
					outMoney+="千元";
				}
			}else{
				outMoney+="千元";
			}
		}else{
			//大于等于一万的用万为单位
			changeMoney=doubleMoney/10000;
			outMoney=BigDecimal.valueOf(changeMoney).toPlainString();
			if (outMoney.contains(".")) {
				String[] temp=outMoney.replace(".", "A").split("A");
				double after=Double.valueOf(temp[1]);
				if (after==0) {
					outMoney=temp[0]+"万元";
				}else{
					outMoney+="万元";
				}
			}else{
				outMoney+="万元";
			}
		}
		return outMoney;
	}
	
	/**
	 * 获取小数点后的部分
	 */
	public  static String  getFormatFoot(String parmStr){
		StringBuffer result = new StringBuffer();
		boolean flag = false;
		// Collects every character after the first '.', skipping any later dots; no dot gives "".
		for (int i = 0; i < parmStr.length(); i++) {
			if(parmStr.charAt(i)=='.'){
				flag = true;
				continue;
			}
			if(flag){
				result.append(parmStr.charAt(i));	
			}
			
		}
		return result.toString();
	}

	public  static String  getFormatHead(String parmStr){
		StringBuffer result = new StringBuffer();
		 
		// Normalizes first, so the head keeps its grouping commas: 1234.5 gives 1,234.
		parmStr=getStandardMoneyWithNoUnit(parmStr);
		for (int i = 0; i < parmStr.length(); i++) {
			if(parmStr.charAt(i)=='.'){
				return result.toString();				
			}
			result.append(parmStr.charAt(i));
		}
		return result.toString();
	}

	
 	/** 
	 * 转换为大写金额(中国) 
	 *  
	 * @param parmStr 
	 * @return 
	 */  
	public static String getCapitalMoney(String parmStr) {  
		double money=Double.valueOf(parmStr);  
		//1.金额不能小于零和大于最大值 
		if(money<0||money>MAX_VALUE){  
			return "参数非法!";  
		}  
		//2.金额为零则不需要进行大写转换 
		long lMoney=Math.round(money*100);  
		// Amounts are rounded to fen; MAX_VALUE keeps this at no more than 15 digits, the length
		// of UNIT.
		if(lMoney==0){  
			return "零圆整";  
		}  
		//3.开始转换金额为大写形式 
		String strMoney=lMoney+"";  
		String strCapital="";       //存放金额大写  
		// Aligns the last digit with 分. For 1005.5, lMoney is 100550 and j starts at 9, so the
		// digits map to 千佰拾元角分 and produce 壹千零伍元伍角, then 整.
		int j=UNIT.length()-strMoney.length();  
		char digit;                 //数字  
		boolean isZero=false;           //标记当前位是否为零  
		for (int i=0; i<strMoney.length();j++,i++) {  
			digit=strMoney.charAt(i);  
			if (digit=='0') {  
				isZero=true;  
				// A zero at a 亿, 万 or 元 position still writes that unit and clears the pending 零.
				if(UNIT.charAt(j)=='亿' || UNIT.charAt(j)=='万' || UNIT.charAt(j)=='元'){  
					strCapital+=UNIT.charAt(j);  
					isZero=false;  
				}  
			}else{  
				//如果上一位为零，添加大写"零" 
				if(isZero){  
					strCapital+="零";  
					isZero=false;  
				}  
				//将当前数字转换成相应大写金额 
				strCapital+=DIGIT.charAt(digit-'0');  
				//将当前位的单位转换成相应大写形式 
				strCapital+=UNIT.charAt(j);  
			}  
		}  
		if(!strCapital.endsWith("分"))  
		// 如果字串不是以"分"结束，则在字串尾部加　"整"字 
		{  
			strCapital+="整";  
		}  
		// An all-zero 万 group after 亿 leaves 亿万, which this collapses to 亿.
		strCapital=strCapital.replaceAll("亿万", "亿");  
		return strCapital;  
	}  
}
