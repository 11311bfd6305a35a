/*
 * Validates the text of an EditText against one of the INPUT_* kinds and, on failure, shows an
 * error toast and puts focus back on that field. Each CheckKindsInput overload reads the text and
 * passes it to a static checker such as CheckPhoneNumber or CheckPassword. Whether the text is
 * empty then decides between a prompt to enter the value and a format error. The first overload
 * uses fixed messages; the second builds them from a label the caller supplies. The checkers take
 * a String, keep no state and can also be called on their own.
 */
package com.melrilia.puxinhome.common.base;

import android.content.Context;
import android.widget.EditText;

import com.melrilia.puxinhome.common.view.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckEditTextInput {

	/**
	 * Kind codes for the type argument of CheckKindsInput. A code with no case in the switch, such
	 * as INPUT_VERIFYPSW, falls to the default branch and passes as valid.
	 */
	public final static int INPUT_PHONENUMBER = 0;
	public final static int INPUT_IDCARD = 1;
	public final static int INPUT_USERNAME = 2;
	public final static int INPUT_USERID = 3;
	public final static int INPUT_VERIFYCODE = 4;
	public final static int INPUT_MONEY = 5;
	public final static int INPUT_ACCOUNTNO_OR_PHONENUMBER = 6;
	public final static int INPUT_PASSWORD = 7;
	public final static int INPUT_EMAIL = 8;
	public final static int INPUT_NAME = 9;
	public final static int INPUT_ENDEARMENT = 10;
	public final static int INPUT_PREINFO = 11;
	public final static int INPUT_AMOUNT = 12;
	public final static int INPUT_VERIFYPSW = 13;
	public final static int INPUT_PASSWORD_2 = 14;

	/**
	 * Returns true when the field's text passes the check for type. The checker first decides pass
	 * or fail; on a fail, an empty-text test picks the message. At most one toast is shown per
	 * call.
	 */
	public static boolean CheckKindsInput(Context context, EditText editText,
			int type) {
		boolean ret = false;
		String str = editText.getText().toString();
		switch (type) {
		case INPUT_PHONENUMBER:
			ret = CheckPhoneNumber(str);
			if (!ret) {
				String err = "";
				if (str == null || str.equals("")) {
					err = "请输入手机号码！";
				} else {
					err = "手机号格式不正确，请重新输入！";
				}
				showDialog(context, err);
			}
			break;
		case INPUT_IDCARD:
			ret = CheckIdCard(str);
			if (!ret) {
				String err = "";
				if (str == null || str.equals("")) {
					err = "身份证号码不能为空";
				} else {
					err = "身份证号码格式不对";
				}
				showDialog(context, err);
			}
			break;
		case INPUT_USERNAME:
			ret = CheckUserName(str);
			if (!ret) {
				String err = "";
				if (str == null || str.equals("")) {
					err = "请输入登录名！";
				} else {
					err = "登录名格式不对！";
				}
				showDialog(context, err);

			}
			break;
		case INPUT_USERID:
			ret = CheckBankCard(str);
			if (!ret) {
				String err = "";
				if (str == null || str.equals("")) {
					err = "账号不能为空";
				} else {
					err = "账号格式不对";
				}
				showDialog(context, err);
			}
			break;
		case INPUT_VERIFYCODE:
			if (str == null || str.equals("")) {
				ret = false;
				String err = "请输入短信动态码！";
				showDialog(context, err);
			} else {
				ret = true;
			}
			break;
		case INPUT_ACCOUNTNO_OR_PHONENUMBER:

			// Both checks run, and either one passing is enough. For example, a 14-character
			// string fails the 11-digit phone pattern but passes CheckBankCard, so ret becomes
			// true.
			boolean isValid_phone = CheckPhoneNumber(str);
			boolean isValid_card = CheckBankCard(str);
			if (!isValid_phone && !isValid_card) {
				ret = false;
				String err = "请输入正确的手机号码或银行账号";
				showDialog(context, err);
			} else {
				ret = true;
			}

			break;

		case INPUT_PASSWORD:
			ret = CheckPassword(str);
			if (!ret) {
				String err = "";
				if (str == null || str.equals("")) {
					err = "请输入密码！";
				} else {
					err = "密码格式不正确，请重新输入！";
				}
				showDialog(context, err);
			}
			break;
		case INPUT_EMAIL:
			ret = CheckEmail(str);
			if (!ret) {
				String err = "";
				if (str == null || str.equals("")) {
					err = "请输入电子邮箱！";
				} else {
					err = "邮箱格式不正确，请重新输入！";
				}
				showDialog(context, err);
			}
			break;
		case INPUT_NAME:
			ret = CheckName(str);
			if (!ret) {
				String err = "";
				if (str == null || str.equals("")) {
					err = "请输入姓名！";
				} else {
					err = "姓名格式不正确，请重新输入！";
				}
				showDialog(context, err);
			}
			break;
		case INPUT_ENDEARMENT:
			// CheckEndearment returns 0 for valid, 1 for all digits and 2 otherwise. Empty text
			// also yields 1, because the all-digit pattern matches zero digits, so the empty test
			// below must win over the code-1 message.
			int endearment_yn = CheckEndearment(str);
			if (endearment_yn != 0) {
				String err = "";
				if (str == null || str.equals("")) {
					err = "请输入昵称！";
				} else {
					if (endearment_yn == 1) {
						err = "昵称不能为纯数字！";
					} else {
						err = "昵称格式不正确，请重新输入！";
					}

				}
				showDialog(context, err);
			} else {
				ret = true;
			}
			break;
		case INPUT_MONEY:
			ret = CheckMoney(str);
			if (!ret) {
				String err = "";
				if (str == null || str.equals("")) {
					err = "请输入金额！";
				} else {
					err = "金额不正确，最多保留小数点后两位！";
				}
				showDialog(context, err);
			}
			break;
		case INPUT_AMOUNT:
			if (str == null || str.equals("")) {
				ret = false;
				String err = "请输入金额！";
				showDialog(context, err);
			} else {
				// Amounts from 1.0 to 50000.0 inclusive pass; text that is no number fails as 0.
				float am = 0;
				try {
					// Float.valueOf also accepts forms such as "1e3" (1000.0) or text with
					// surrounding blanks, and no limit on decimal places is applied here.
					am = Float.valueOf(str);
				} catch (NumberFormatException e) {
					// am stays 0, below the minimum
				}
				if (am < 1.0f) {
					ret = false;
					showDialog(context, "充值金额最少为1.00元！");
				} else if (am > 50000.0f) {
					ret = false;
					showDialog(context, "充值金额大于账户余额，请重新输入！");
				} else {
					ret = true;
				}
			}
			break;
		case INPUT_PREINFO:
			if (str == null || str.equals("")) {
				ret = false;
				String err = "请输入预留信息！";
				showDialog(context, err);
			} else {
				// CheckPreInfo never rejects, so INPUT_PREINFO fails only on empty text.
				ret = CheckPreInfo(str);
				if (!ret) {
					ret = false;
					showDialog(context, "预留信息格式不正确，请重新输入！");
				}
			}
			break;

		case INPUT_PASSWORD_2:
			ret = CheckPassword2(str);
			if (!ret) {
				String err = "";
				if (str == null || str.equals("")) {
					err = "请输入取款密码！";
				} else {
					err = "取款密码不正确，请重新输入！";
				}
				showDialog(context, err);
			}
			break;

		default:
			ret = true;
			break;
		}

		// Focus moves only on failure, after the toast, so the user lands on the input that needs
		// changing.
		if (ret == false) {
			editText.requestFocus();
		}

		return ret;
	}

	/**
	 * Same checks as above, but str_parm is the field label inserted into the messages. For
	 * INPUT_ACCOUNTNO_OR_PHONENUMBER, str_parm is shown as the whole message; INPUT_AMOUNT shows
	 * the messages of the method above.
	 */
	public static boolean CheckKindsInput(Context context, EditText editText,
			int type, String str_parm) {
		boolean ret = false;
		String str = editText.getText().toString();
		switch (type) {
		case INPUT_PHONENUMBER:
			ret = CheckPhoneNumber(str);
			if (!ret) {
				String err = "";
				if (str == null || str.equals("")) {
					// str_parm fills the %s slot, so each message names the field the caller
					// described.
					err = String.format("请输入%s！", str_parm);
				} else {
					err = String.format("%s格式不正确，请重新输入！", str_parm);
				}
				showDialog(context, err);
			}
			break;
		case INPUT_IDCARD:
			ret = CheckIdCard(str);
			if (!ret) {
				String err = "";
				if (str == null || str.equals("")) {
					err = String.format("请输入%s！", str_parm);
				} else {
					err = String.format("%s格式不正确，请重新输入！", str_parm);
				}
				showDialog(context, err);
			}
			break;
		case INPUT_USERNAME:
			ret = CheckUserName(str);
			if (!ret) {
				String err = "";
				if (str == null || str.equals("")) {
					err = String.format("请输入%s！", str_parm);
				} else {
					err = String.format("%s格式不正确，请重新输入！", str_parm);
				}
				showDialog(context, err);

			}
			break;
		case INPUT_USERID:
			ret = CheckBankCard(str);
			if (!ret) {
				String err = "";
				if (str == null || str.equals("")) {
					err = String.format("请输入%s！", str_parm);
				} else {
					err = String.format("%s格式不正确，请重新输入！", str_parm);
				}
				showDialog(context, err);
			}
			break;
		case INPUT_VERIFYCODE:
			if (str == null || str.equals("")) {
				ret = false;
				String err = String.format("请输入%s！", str_parm);
				showDialog(context, err);
			} else {
				ret = true;
			}
			break;
		case INPUT_ACCOUNTNO_OR_PHONENUMBER:

			boolean isValid_phone = CheckPhoneNumber(str);
			boolean isValid_card = CheckBankCard(str);
			if (!isValid_phone && !isValid_card) {
				ret = false;
				String err = str_parm;
				showDialog(context, err);
			} else {
				ret = true;
			}

			break;

		case INPUT_PASSWORD:
			ret = CheckPassword(str);
			if (!ret) {
				String err = "";
				if (str == null || str.equals("")) {
					err = String.format("请输入%s！", str_parm);
				} else {
					err = String.format("%s格式不正确，请重新输入！", str_parm);
				}
				showDialog(context, err);
			}
			break;
		case INPUT_EMAIL:
			ret = CheckEmail(str);
			if (!ret) {
				String err = "";
				if (str == null || str.equals("")) {
					err = String.format("请输入%s！", str_parm);
				} else {
					err = String.format("%s格式不正确，请重新输入！", str_parm);
				}
				showDialog(context, err);
			}
			break;
		case INPUT_NAME:
			ret = CheckName(str);
			if (!ret) {
				String err = "";
				if (str == null || str.equals("")) {
					err = String.format("请输入%s！", str_parm);
				} else {
					err = String.format("%s格式不正确，请重新输入！", str_parm);
				}
				showDialog(context, err);
			}
			break;
		case INPUT_ENDEARMENT:
			int endearment_yn = CheckEndearment(str);
			if (endearment_yn != 0) {
				String err = "";
				if (str == null || str.equals("")) {
					err = String.format("请输入%s！", str_parm);
				} else {
					if (endearment_yn == 1) {
						err = String.format("%s不能为纯数字！", str_parm);
					} else {
						err = String.format("%s格式不正确，请重新输入！", str_parm);
					}

				}
				showDialog(context, err);
			} else {
				ret = true;
			}
			break;
		case INPUT_MONEY:
			ret = CheckMoney(str);
			if (!ret) {
				String err = "";
				if (str == null || str.equals("")) {
					err = String.format("请输入%s！", str_parm);
				} else {
					err = String.format("%s格式不正确，请重新输入！", str_parm);
				}
				showDialog(context, err);
			}
			break;
		case INPUT_PREINFO:
			if (str == null || str.equals("")) {
				ret = false;
				String err = String.format("请输入%s！", str_parm);
				showDialog(context, err);
			} else {
				ret = CheckPreInfo(str);
				if (!ret) {
					ret = false;
					String err = String.format("%s格式不正确，请重新输入！", str_parm);
					showDialog(context, err);
				}
			}
			break;

		case INPUT_PASSWORD_2:
			ret = CheckPassword2(str);
			if (!ret) {
				String err = "";
				if (str == null || str.equals("")) {
					err = String.format("请输入%s！", str_parm);
				} else {
					err = String.format("%s格式不正确，请重新输入！", str_parm);
				}
				showDialog(context, err);
			}
			break;

		case INPUT_AMOUNT:
			// This reuses the first overload, so its messages ignore str_parm. That call already
			// requests focus on failure, and the check below requests it again.
			ret = CheckKindsInput(context, editText, type);
			break;

		default:
			ret = true;
			break;
		}

		if (ret == false) {
			editText.requestFocus();
		}

		return ret;
	}

	/**
	 * Every validation message passes through here, so changing how errors are shown needs only
	 * this method.
	 */
	public static void showDialog(Context context, String string) {
		ToastUtil.showErrorToast(context, string);

	}

	/**
	 * Accepts a mobile number, an email address, or 6 to 20 characters that are not all digits and
	 * include at least one ASCII letter or digit; the tests run in that order and stop at the
	 * first match. For example, "15412345678" fails the phone pattern because its third digit is
	 * 4, fails the email pattern, and is then rejected as all digits.
	 */
	public static boolean CheckUserName(String str) {
		// 1、手机号码
		// 2、Email地址
		// 3、非纯数字，数字加字母
		boolean ret = false;
		// A null str throws NullPointerException here, as it does in the other checkers that call
		// length() or matcher().
		int len = str.length();
		if (len == 0 || "".equals(str)) {
			ret = false;
		} else {
			// Mobile pattern: 11 digits beginning 13, 15, 17 or 18, where any digit but 4 may
			// follow 15, and then 8 more digits.
			String regex1 = "^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9]))\\d{8}$";
			Pattern p1 = Pattern.compile(regex1);
			Matcher m1 = p1.matcher(str);

			ret = m1.matches();
			if (!ret) {
				String regex2 = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
				Pattern p2 = Pattern.compile(regex2);
				Matcher m2 = p2.matcher(str);
				ret = m2.matches();

				if (!ret) {
					String regex3 = "^([0-9]*)$";
					Pattern p3 = Pattern.compile(regex3);
					Matcher m3 = p3.matcher(str);

					if (m3.matches()) {
						ret = false;
					} else {
						// The lookahead rejects text made only of characters outside a-z, A-Z and
						// 0-9, so "!!!!!!" fails while "ab!!!!" passes; . does not match line
						// breaks.
						String regex = "^(?![^a-zA-Z0-9]+$).{6,20}$";
						Pattern p = Pattern.compile(regex);
						Matcher m = p.matcher(str);
						ret = m.matches();
					}
				}
			}
		}
		return ret;
	}

	public static boolean CheckPhoneNumber(String str) {
		boolean ret = false;
		int len = str.length();
		if (len != 11) {
			ret = false;
		} else {
			String regex1 = "^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9]))\\d{8}$";
			Pattern p = Pattern.compile(regex1);
			Matcher m = p.matcher(str);

			ret = m.matches();
		}
		return ret;
	}

	public static boolean CheckEmail(String str) {
		boolean ret = false;
		// Same pattern as the email step of CheckUserName. Empty text fails because the local part
		// needs at least one character.
		String regex1 = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		Pattern p = Pattern.compile(regex1);
		Matcher m = p.matcher(str);

		ret = m.matches();
		return ret;
	}

	public static boolean CheckName(String str) {
		boolean ret = false;
		// Matches either a run of CJK characters from U+4E00 to U+9FA5, or Latin words each
		// followed by at most one whitespace. "Ab Cd" passes; "Ab  Cd" with two spaces fails, as
		// does text that mixes Chinese and Latin.
		String regex1 = "^([\u4E00-\u9FA5]+|([a-zA-Z]++\\s?)+)$";
		Pattern p = Pattern.compile(regex1);
		Matcher m = p.matcher(str);
		ret = m.matches();
		return ret;
	}

	public static int CheckEndearment(String str) {
		int ret = 0;
		// 非纯数字，字母加数字，4到20个字符
		String regex3 = "^([0-9]*)$";
		Pattern p3 = Pattern.compile(regex3);
		Matcher m3 = p3.matcher(str);
		if (m3.matches()) {
			ret = 1;
		} else {
			// Same rule as the last step of CheckUserName, but with 4 to 20 characters; a match
			// gives 0 and a miss gives 2.
			String regex = "^(?![^a-zA-Z0-9]+$).{4,20}$";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(str);
			ret = m.matches() ? 0 : 2;
		}
		return ret;
	}

	public static boolean CheckMoney(String str) {
		boolean ret = false;
		// The integer part is 0 or 1 to 10 digits with no leading zero, then an optional point
		// with 1 or 2 digits. "0.5" and "12.34" pass; "012", "1." and "1.234" fail.
		String regex1 = "^(([1-9]\\d{0,9})|0)(\\.\\d{1,2})?$";
		Pattern p = Pattern.compile(regex1);
		Matcher m = p.matcher(str);
		ret = m.matches();
		return ret;
	}

	public static boolean CheckIdCard(String str) {
		boolean ret = false;
		// 可以为15位或18位，末位可为数字或X/x
		String regex2 = "^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$"; // 15位身份证
		Pattern patternSfzhm2 = Pattern.compile(regex2);
		Matcher matcherSfzhm2 = patternSfzhm2.matcher(str);
		String regex1 = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9]|X|x)$"; // 18位身份证
		Pattern patternSfzhm1 = Pattern.compile(regex1);
		Matcher matcherSfzhm1 = patternSfzhm1.matcher(str);
		// The 18-character form is tried first, and the 15-digit form only if it fails. Both
		// patterns are anchored, so extra characters before or after a number make it fail.
		ret = matcherSfzhm1.find();
		if (!ret) {
			ret = matcherSfzhm2.find();
		}

		return ret;
	}

	public static boolean CheckBankCard(String str) {

		boolean ret = false;
		int len = str.length();
		// Only length is checked: empty text and anything under 14 characters fail, and any string
		// of 14 or more characters passes, whatever it contains.
		if (len == 0 || "".equals(str)) {
			ret = false;
		} else {
			// 账号至少14位
			if (len > 0 && len < 14) {
				ret = false;
			} else {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Passes 6 to 10 ASCII letters and digits that include at least one of each. "abc123" passes;
	 * "abcdef" and "123456" fail, and "abc_123" fails on the underscore.
	 */
	public static boolean CheckPassword(String str) {

		boolean ret = false;
		int len = str.length();
		if (len == 0 || "".equals(str)) {
			ret = false;
		} else {

			String regex1 = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,10}$"; // 字符与数字，必须是两个都包括
			Pattern p1 = Pattern.compile(regex1);
			Matcher m1 = p1.matcher(str);

			ret = m1.matches();
		}
		return ret;
	}

	/**
	 * Accepts any 6 to 20 characters except line breaks, so six spaces pass.
	 */
	public static boolean CheckPassword2(String str) {

		boolean ret = false;
		int len = str.length();
		if (len == 0 || "".equals(str)) {
			ret = false;
		} else {

			String regex1 = "^(?!$).{6,20}$"; // 任意字符，6~20位
			Pattern p1 = Pattern.compile(regex1);
			Matcher m1 = p1.matcher(str);

			ret = m1.matches();

		}
		return ret;
	}

	// 预留信息不做格式校验
	public static boolean CheckPreInfo(String str) {
		return true;
	}

}
