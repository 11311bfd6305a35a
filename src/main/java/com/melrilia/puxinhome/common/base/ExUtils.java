/*
 * Validates form input; each method returns false for null before any pattern or
 * CheckEditTextInput rule runs.
 */
package com.melrilia.puxinhome.common.base;

import java.util.regex.Pattern;

/**
 * 输入格式校验。Callers pass trimmed text; null is rejected. Where CheckEditTextInput already
 * holds the rule it is used as is.
 */
public class ExUtils {

	/** 6-16位字母数字组合，字母和数字都必须有（登录密码、交易密码） */
	private static final Pattern FIND_LOGIN_PSW = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");

	/** 银行卡号：只含数字，最长19位（最短14位由CheckBankCard判断） */
	private static final Pattern BANK_CARD = Pattern.compile("^[0-9]{1,19}$");

	/** 手机号：11位大陆手机号 */
	public static boolean isMobileNO(String mobiles) {
		return mobiles != null && CheckEditTextInput.CheckPhoneNumber(mobiles);
	}

	/** 邮箱格式 */
	public static boolean isValidEmail(String email) {
		return email != null && CheckEditTextInput.CheckEmail(email);
	}

	/** 身份证号：18位（末位可为X/x）或15位 */
	public static boolean isValidIdNumber(String idNumber) {
		return idNumber != null && CheckEditTextInput.CheckIdCard(idNumber);
	}

	/** 银行卡号：14-19位数字 */
	public static boolean isValidBankCardNumber(String cardNumber) {
		// BANK_CARD bounds the text to 1-19 digits and CheckBankCard adds the minimum, so a
		// 20-digit number fails here and a 13-digit one in CheckBankCard.
		return cardNumber != null && BANK_CARD.matcher(cardNumber).matches()
				&& CheckEditTextInput.CheckBankCard(cardNumber);
	}

	/** 密码：6-16位字母和数字，与isFindLoginPsw同一规则 */
	public static boolean isLoginPsw(String password) {
		return isFindLoginPsw(password);
	}

	/** 密码：6-16位字母数字组合 */
	public static boolean isFindLoginPsw(String password) {
		// The two lookaheads reject all-digit and all-letter text, so "abc123" passes while
		// "123456", "abcdef" and the too-short "abc12" fail.
		return password != null && FIND_LOGIN_PSW.matcher(password).matches();
	}
}
