// Stand-in for the platform's server: the member endpoints of the backend stand-in —
// registration (member/PhoneValidate, member/regist), member/login, retrieving the login
// password (securitySettings/sendRetrieveloginValidateSms, retrieveLoginPhoneValidate,
// retrieveLoginPWD), member/center, securitySettings/security and sys/saveSysFeedback.
package backend;

import java.util.Calendar;

import backend.Backend.Reply;
import backend.Backend.Req;
import backend.State.Feedback;
import backend.State.Member;

public class MemberApi {

	private static final long SMS_WINDOW = 2 * State.MINUTE;

	private final State state;

	public MemberApi(State state) {
		this.state = state;
	}

	public Reply handle(Req r) {
		String p = r.path;
		if (p.equals("member/PhoneValidate")) {
			return phoneValidate(r);
		}
		if (p.equals("member/regist")) {
			return regist(r);
		}
		if (p.equals("member/login")) {
			return login(r);
		}
		if (p.equals("member/securitySettings/sendRetrieveloginValidateSms")) {
			return sendRetrieve(r);
		}
		if (p.equals("member/securitySettings/retrieveLoginPhoneValidate")) {
			return retrieveValidate(r);
		}
		if (p.equals("member/securitySettings/retrieveLoginPWD")) {
			return retrievePassword(r);
		}
		if (p.equals("member/center")) {
			return center(r);
		}
		if (p.equals("member/securitySettings/security")) {
			return security(r);
		}
		if (p.equals("sys/saveSysFeedback")) {
			return feedback(r);
		}
		return null;
	}

	private static Reply msg(String code) {
		return Reply.json(Json.obj("msg", code));
	}

	/** 1 sent, 3 not a mobile number, 4 already registered, 5 too many codes. */
	private Reply phoneValidate(Req r) {
		String phone = r.text("phoneNum");
		if (!State.isPhone(phone)) {
			return msg("3");
		}
		if (state.phoneTaken(phone, null)) {
			return msg("4");
		}
		return msg(state.sendCode("reg", phone, SMS_WINDOW) ? "1" : "5");
	}

	/** 0 registered (with a token), 1 phone taken, 2 wrong or expired code, 3 unknown referrer, 4 refused. */
	private Reply regist(Req r) {
		String phone = r.text("phoneNum");
		String password = r.text("password");
		String recommend = r.text("recommendCode");
		if (!State.isPhone(phone) || !State.isLoginPassword(password)) {
			return msg("4");
		}
		if (state.phoneTaken(phone, null)) {
			return msg("1");
		}
		if (state.checkCode("reg", phone, r.text("code")) != State.CODE_OK) {
			return msg("2");
		}
		Member referrer = null;
		if (recommend.length() > 0) {
			for (Member m : state.members) {
				if (recommend.equals(m.recommendCode)) {
					referrer = m;
				}
			}
			if (referrer == null) {
				return msg("3");
			}
		}
		state.useCode("reg", phone);
		Member m = state.addMember(phone, password);
		m.phone = phone;
		m.rewardMoney = state.registerRewardMoney;
		return Reply.json(Json.obj("msg", "0", "token", state.issueToken(m)));
	}

	/** success 0 (with a token), 1 empty, 2 no such user, 3 wrong password. */
	private Reply login(Req r) {
		String name = r.text("username");
		String password = r.get("password");
		if (name.length() == 0 || password == null || password.length() == 0) {
			return Reply.json(Json.obj("success", "1"));
		}
		Member m = state.memberByLogin(name);
		if (m == null) {
			return Reply.json(Json.obj("success", "2"));
		}
		if (!password.equals(m.password)) {
			return Reply.json(Json.obj("success", "3"));
		}
		return Reply.json(Json.obj("success", "0", "token", state.issueToken(m)));
	}

	/** 1 sent, 2 no member with that phone, 3 too many codes. */
	private Reply sendRetrieve(Req r) {
		String phone = r.text("phoneNum");
		Member m = state.memberByLogin(phone);
		if (m == null || !State.isPhone(phone)) {
			return msg("2");
		}
		return msg(state.sendCode("retrieve", phone, SMS_WINDOW) ? "1" : "3");
	}

	/** 1 right, 2 wrong, 3 expired. */
	private Reply retrieveValidate(Req r) {
		int check = state.checkCode("retrieve", r.text("phoneNum"), r.text("smsCode"));
		return msg(check == State.CODE_OK ? "1" : check == State.CODE_EXPIRED ? "3" : "2");
	}

	/** 1 reset (with a token), 2 empty, 3 mismatch, 4 refused, 5 wrong code, 6 expired code. */
	private Reply retrievePassword(Req r) {
		String phone = r.text("phoneNum");
		String password = r.text("password");
		String confirm = r.text("cfirmPassword");
		if (password.length() == 0 || confirm.length() == 0) {
			return msg("2");
		}
		if (!password.equals(confirm)) {
			return msg("3");
		}
		int check = state.checkCode("retrieve", phone, r.text("smsCode"));
		if (check == State.CODE_EXPIRED) {
			return msg("6");
		}
		if (check != State.CODE_OK) {
			return msg("5");
		}
		Member m = state.memberByLogin(phone);
		if (m == null || !State.isLoginPassword(password) || password.equals(m.pinPass)) {
			return msg("4");
		}
		m.password = password;
		state.useCode("retrieve", phone);
		return Reply.json(Json.obj("msg", "1", "token", state.issueToken(m)));
	}

	private static String status(boolean done) {
		return done ? "2" : "1";
	}

	private Reply center(Req r) {
		Member m = state.memberByToken(r.get("token"));
		if (m == null) {
			return Reply.json(Json.tokenUneffective());
		}
		return Reply.json(Json.obj("memberName", m.loginName,
				"realnameStatus", status(m.realName != null),
				"phoneStatus", status(m.phone != null),
				"emailStatus", status(m.email != null),
				"banksStatus", status(!m.cards.isEmpty()),
				"availableMoney", State.money(m.available),
				"memberFreezeMoney", State.money(m.frozen),
				"collectMoney", State.money(state.collectMoney(m)),
				"totalMoney", State.money(state.total(m)),
				"rewardMoney", State.money(m.rewardMoney)));
	}

	private Reply security(Req r) {
		Member m = state.memberByToken(r.get("token"));
		if (m == null) {
			return Reply.json(Json.tokenUneffective());
		}
		return Reply.json(Json.obj("phoneStatus", status(m.phone != null), "memberPhone", m.phone,
				"emailStatus", status(m.email != null), "memberEmail", m.email,
				"realnameStatus", status(m.realName != null), "realName", m.realName, "idcard", m.idcard,
				"pinPassStatus", status(m.pinPass != null),
				"banksStatus", status(!m.cards.isEmpty())));
	}

	/** success "true" stored, "false" when the member has used the day's submissions. */
	private Reply feedback(Req r) {
		Member m = state.memberByToken(r.get("token"));
		if (m == null) {
			return Reply.json(Json.tokenUneffective());
		}
		String content = r.text("content");
		Calendar midnight = Calendar.getInstance();
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		midnight.set(Calendar.MILLISECOND, 0);
		int today = 0;
		for (Feedback f : state.feedbacks) {
			if (f.memberId == m.id && f.time >= midnight.getTimeInMillis()) {
				today++;
			}
		}
		if (content.length() == 0 || today >= state.feedbackPerDay) {
			return Reply.json(Json.obj("success", "false"));
		}
		Feedback f = new Feedback();
		f.memberId = m.id;
		f.content = content;
		f.time = System.currentTimeMillis();
		state.feedbacks.add(f);
		return Reply.json(Json.obj("success", "true"));
	}
}
