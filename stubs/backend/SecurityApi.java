// Stand-in for the platform's server: the account-security endpoints of the backend stand-in
// (member/securitySettings/...): real name, binding and changing the phone, binding the e-mail,
// changing the login password, setting and resetting the trade password. A phone or e-mail bound
// to another member is refused; a new login or trade password may not equal the other one.
package backend;

import backend.Backend.Reply;
import backend.Backend.Req;
import backend.State.Member;

public class SecurityApi {

	private static final String PREFIX = "member/securitySettings/";
	private static final long SMS_WINDOW = 2 * State.MINUTE;
	private static final long PIN_SMS_WINDOW = 5 * State.MINUTE;

	private final State state;

	public SecurityApi(State state) {
		this.state = state;
	}

	public Reply handle(Req r) {
		if (!r.path.startsWith(PREFIX)) {
			return null;
		}
		String action = r.path.substring(PREFIX.length());
		String[] known = { "toPerfectRealName", "checkStatusRealName", "newPhoneValidateSms", "createPhone",
				"getMemberPhone", "oldPhoneValidateSms", "oldPhoneValidate", "updatePhone",
				"sendMemberEmailValidateSms", "createMemberEmail", "getMemberLoginPhone", "loginPhoneValidateSms",
				"loginPhoneValidate", "updataLoginPWD", "setPinPass", "sendPinPasswordPhoneValidateSms",
				"pinPasswordPhoneValidate", "updataPinPass" };
		boolean mine = false;
		for (String k : known) {
			mine |= k.equals(action);
		}
		if (!mine) {
			return null;
		}
		Member m = state.memberByToken(r.get("token"));
		if (m == null) {
			return Reply.json(Json.tokenUneffective());
		}
		String answer;
		if (action.equals("toPerfectRealName")) {
			answer = realName(m, r.text("realName"), r.text("idcard"));
		} else if (action.equals("checkStatusRealName")) {
			answer = m.realName != null ? "1" : "2";
		} else if (action.equals("newPhoneValidateSms")) {
			answer = newPhoneSms(m, r.text("phoneNum"));
		} else if (action.equals("createPhone")) {
			answer = createPhone(m, r.text("phoneNum"), r.text("smsCode"));
		} else if (action.equals("getMemberPhone")) {
			return Reply.json(m.phone != null ? Json.obj("memberPhone", m.phone) : Json.obj("msg", "2"));
		} else if (action.equals("getMemberLoginPhone")) {
			return Reply.json(Json.obj("memberPhone", m.phone != null ? m.phone : m.loginName));
		} else if (action.equals("oldPhoneValidateSms")) {
			answer = phoneSms(m, "oldPhone:", SMS_WINDOW);
		} else if (action.equals("oldPhoneValidate")) {
			answer = validate(m, "oldPhone:", r.text("smsCode"), "3");
		} else if (action.equals("updatePhone")) {
			answer = updatePhone(m, r.text("newPhoneNum"), r.text("oldSmsCode"), r.text("newSmsCode"));
		} else if (action.equals("sendMemberEmailValidateSms")) {
			answer = emailSms(m, r.text("memberEmail"));
		} else if (action.equals("createMemberEmail")) {
			answer = createEmail(m, r.text("memberEmail"), r.text("smsCode"));
		} else if (action.equals("loginPhoneValidateSms")) {
			answer = phoneSms(m, "loginPwd:", SMS_WINDOW);
		} else if (action.equals("loginPhoneValidate")) {
			answer = validate(m, "loginPwd:", r.text("smsCode"), "3");
		} else if (action.equals("updataLoginPWD")) {
			answer = updateLogin(m, r.text("password"), r.text("cfirmPassword"), r.text("smsCode"));
		} else if (action.equals("setPinPass")) {
			if (m.realName == null) {
				return Reply.json(Json.obj("isRealName", "false"));
			}
			answer = setPin(m, r.text("pinPass"), r.text("cfirmPinPass"));
		} else if (action.equals("sendPinPasswordPhoneValidateSms")) {
			answer = pinSms(m, r.text("realName"), r.text("idcard"));
		} else if (action.equals("pinPasswordPhoneValidate")) {
			answer = validate(m, "pinPwd:", r.text("smsCode"), "5");
		} else {
			answer = updatePin(m, r);
		}
		return Reply.json(Json.obj("msg", answer));
	}

	/** 1 verified, 2 no name, 3 not a valid ID number, 4 ID number of another member, 9 already verified. */
	private String realName(Member m, String name, String idcard) {
		if (m.realName != null) {
			return "9";
		}
		if (name.length() == 0 || name.length() > 20) {
			return "2";
		}
		if (!State.isIdNumber(idcard)) {
			return "3";
		}
		for (Member other : state.members) {
			if (other != m && idcard.equalsIgnoreCase(other.idcard)) {
				return "4";
			}
		}
		m.realName = name;
		m.idcard = idcard.toUpperCase();
		return "1";
	}

	/** 1 sent, 3 not a mobile number, 4 bound already, 5 too many codes. */
	private String newPhoneSms(Member m, String phone) {
		if (!State.isPhone(phone)) {
			return "3";
		}
		if (phone.equals(m.phone) || state.phoneTaken(phone, m)) {
			return "4";
		}
		return state.sendCode("newPhone:" + m.id, phone, SMS_WINDOW) ? "1" : "5";
	}

	/** 1 bound, 4 bound to another member, 5 a phone is bound already, 6 not a mobile number, 7/8 code wrong/expired. */
	private String createPhone(Member m, String phone, String code) {
		if (!State.isPhone(phone)) {
			return "6";
		}
		if (m.phone != null) {
			return "5";
		}
		if (state.phoneTaken(phone, m)) {
			return "4";
		}
		int check = state.checkCode("newPhone:" + m.id, phone, code);
		if (check != State.CODE_OK) {
			return check == State.CODE_EXPIRED ? "8" : "7";
		}
		state.useCode("newPhone:" + m.id, phone);
		m.phone = phone;
		return "1";
	}

	/** A code to the member's bound phone: 1 sent, 2 no phone bound, 5 too many codes. */
	private String phoneSms(Member m, String purpose, long window) {
		if (m.phone == null) {
			return "2";
		}
		return state.sendCode(purpose + m.id, m.phone, window) ? "1" : "5";
	}

	/** 1 right, 2 wrong, the given code when expired. */
	private String validate(Member m, String purpose, String code, String expired) {
		int check = state.checkCode(purpose + m.id, m.phone, code);
		return check == State.CODE_OK ? "1" : check == State.CODE_EXPIRED ? expired : "2";
	}

	/** 1 changed, 2 refused, 4 new phone bound to another member, 5/6 old code wrong/expired, 7/8 new code wrong/expired. */
	private String updatePhone(Member m, String phone, String oldCode, String newCode) {
		if (m.phone == null || !State.isPhone(phone) || phone.equals(m.phone)) {
			return "2";
		}
		int check = state.checkCode("oldPhone:" + m.id, m.phone, oldCode);
		if (check != State.CODE_OK) {
			return check == State.CODE_EXPIRED ? "6" : "5";
		}
		if (state.phoneTaken(phone, m)) {
			return "4";
		}
		check = state.checkCode("newPhone:" + m.id, phone, newCode);
		if (check != State.CODE_OK) {
			return check == State.CODE_EXPIRED ? "8" : "7";
		}
		state.useCode("oldPhone:" + m.id, m.phone);
		state.useCode("newPhone:" + m.id, phone);
		if (m.phone.equals(m.loginName)) {
			m.loginName = phone;
		}
		m.phone = phone;
		return "1";
	}

	private boolean emailTaken(String email, Member except) {
		for (Member other : state.members) {
			if (other != except && email.equalsIgnoreCase(other.email)) {
				return true;
			}
		}
		return false;
	}

	/** 1 sent, 2 an e-mail is bound already, 3 not an e-mail address, 4 bound to another member, 5 too many codes. */
	private String emailSms(Member m, String email) {
		if (!State.isEmail(email)) {
			return "3";
		}
		if (m.email != null) {
			return "2";
		}
		if (emailTaken(email, m)) {
			return "4";
		}
		return state.sendCode("mail:" + m.id, email, SMS_WINDOW) ? "1" : "5";
	}

	/** 1 bound, 2 not an e-mail address, 3 bound to another member, 4/5 code wrong/expired, 6 bound already. */
	private String createEmail(Member m, String email, String code) {
		if (m.email != null) {
			return "6";
		}
		if (!State.isEmail(email)) {
			return "2";
		}
		if (emailTaken(email, m)) {
			return "3";
		}
		int check = state.checkCode("mail:" + m.id, email, code);
		if (check != State.CODE_OK) {
			return check == State.CODE_EXPIRED ? "5" : "4";
		}
		state.useCode("mail:" + m.id, email);
		m.email = email;
		return "1";
	}

	/** 1 changed, 2 bad form, 3 mismatch, 4 empty, 5 = trade password, 6 = old password, 7/8 code wrong/expired. */
	private String updateLogin(Member m, String password, String confirm, String code) {
		if (password.length() == 0 || confirm.length() == 0) {
			return "4";
		}
		if (!password.equals(confirm)) {
			return "3";
		}
		int check = state.checkCode("loginPwd:" + m.id, m.phone, code);
		if (check != State.CODE_OK) {
			return check == State.CODE_EXPIRED ? "8" : "7";
		}
		if (!State.isLoginPassword(password)) {
			return "2";
		}
		if (password.equals(m.pinPass)) {
			return "5";
		}
		if (password.equals(m.password)) {
			return "6";
		}
		state.useCode("loginPwd:" + m.id, m.phone);
		m.password = password;
		return "1";
	}

	/** 1 set, 2 = login password, 3 mismatch, 4 set already, 5 bad form (no real name: no msg at all). */
	private String setPin(Member m, String pin, String confirm) {
		if (m.pinPass != null) {
			return "4";
		}
		if (!pin.equals(confirm)) {
			return "3";
		}
		if (!State.isLoginPassword(pin)) {
			return "5";
		}
		if (pin.equals(m.password)) {
			return "2";
		}
		m.pinPass = pin;
		return "1";
	}

	private boolean identity(Member m, String name, String idcard) {
		return m.realName != null && m.realName.equals(name) && m.idcard.equalsIgnoreCase(idcard);
	}

	/** 1 sent, 2 no phone bound, 3 name wrong or not verified, 4 ID number wrong, 5 too many codes. */
	private String pinSms(Member m, String name, String idcard) {
		if (m.realName == null || !m.realName.equals(name)) {
			return "3";
		}
		if (!identity(m, name, idcard)) {
			return "4";
		}
		return phoneSms(m, "pinPwd:", PIN_SMS_WINDOW);
	}

	/** 1 set, 2 bad form, 3 mismatch, 4 empty, 5 = login password, 6 = old trade password, 7/8 code wrong/expired, 9 no real name, 10 name or ID wrong. */
	private String updatePin(Member m, Req r) {
		String pin = r.text("pinPass");
		String confirm = r.text("cfirmPinPass");
		if (m.realName == null) {
			return "9";
		}
		if (!identity(m, r.text("realName"), r.text("idcard"))) {
			return "10";
		}
		if (pin.length() == 0 || confirm.length() == 0) {
			return "4";
		}
		if (!pin.equals(confirm)) {
			return "3";
		}
		int check = state.checkCode("pinPwd:" + m.id, m.phone, r.text("smsCode"));
		if (check != State.CODE_OK) {
			return check == State.CODE_EXPIRED ? "8" : "7";
		}
		if (!State.isLoginPassword(pin)) {
			return "2";
		}
		if (pin.equals(m.password)) {
			return "5";
		}
		if (pin.equals(m.pinPass)) {
			return "6";
		}
		state.useCode("pinPwd:" + m.id, m.phone);
		m.pinPass = pin;
		return "1";
	}
}
