/*
 * Walks the account-security screens against the in-process backend state. Each test logs in a
 * member built by the five-argument helper and fills forms through form. It reads each reply
 * through answer, which returns whichever comes first: a toast, a result dialog's text, or the
 * class of the next screen. Verification codes are read back with lastCode for the number or
 * address they were sent to, and wrong derives a mismatching code from them. Tests then check the
 * member's stored fields, the log, and the follow-up screens.
 */
package com.melrilia.puxinhome.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.melrilia.puxinhome.AppTestCase;
import com.melrilia.puxinhome.app.activity.AuthenTicationActivity;
import com.melrilia.puxinhome.app.activity.BindMailActivity;
import com.melrilia.puxinhome.app.activity.ChangeLoginPswActivity;
import com.melrilia.puxinhome.app.activity.ChangePhoneNumberActivity;
import com.melrilia.puxinhome.app.activity.ChangeRealNameActivity;
import com.melrilia.puxinhome.app.activity.LoginActivity;
import com.melrilia.puxinhome.app.activity.ModifyPhoneNumberActivity;
import com.melrilia.puxinhome.app.activity.NewLoginPswActivity;
import com.melrilia.puxinhome.app.activity.NewTradePasswordActivity;
import com.melrilia.puxinhome.app.activity.PhoneNumNoSetting;
import com.melrilia.puxinhome.app.activity.SettingSafeActivity;
import com.melrilia.puxinhome.app.activity.TradePasswordSetActivity;

import backend.State.Member;

/** Jobs 11 to 17: real name, phone, e-mail, login and trade passwords, and the rules under them. */
public class SecurityJobsTest extends AppTestCase {

	/** A member logged in the way LoginActivity stores it; phone bound or not, other fields as given. */
	private static Member member(String phone, boolean bound, String realName, String idcard, String pin) {
		// Builds on the inherited one-argument member, storing an unbound phone as null. logIn
		// returns the member, and tests later read fields such as phone and pinPass on it to see
		// what the screens saved.
		Member m = member(phone);
		m.phone = bound ? phone : null;
		m.realName = realName;
		m.idcard = idcard;
		m.pinPass = pin;
		return logIn(m);
	}

	/** Clicks, then idles until the screen answers: a toast, a result dialog or the next screen. */
	private static String answer(final Activity a, int id) {
		// Clearing toasts first stops a toast left over from an earlier click from being taken as
		// this click's answer.
		ShadowToast.reset();
		click(a, id);
		// A one-slot array is used because the anonymous Condition can only read final locals.
		final String[] seen = new String[1];
		waitFor(new Condition() {
			public boolean holds() {
				String info = dialogInfo();
				// peekNextStartedActivity leaves the intent queued, so a caller can still take it
				// with next, as job13 and job15 do.
				Intent next = shadowOf(a).peekNextStartedActivity();
				// Precedence is toast, then dialog text, then next screen. If all three are null,
				// waitFor keeps polling.
				seen[0] = toast() != null ? toast() : info != null ? info
						: next != null ? next.getComponent().getClassName() : null;
				return seen[0] != null;
			}
		});
		return seen[0];
	}

	/** Types the values into the fields, in order, then clicks the button: the screen's answer. */
	private static String form(Activity a, int[] fields, int button, String... values) {
		// values is read by index, so it needs at least as many entries as fields; any extra
		// values are ignored.
		for (int i = 0; i < fields.length; i++) {
			type(a, fields[i], values[i]);
		}
		return answer(a, button);
	}

	private static String wrong(String code) {
		// Keeps the first five characters and raises the sixth digit by one modulo ten, so 123459
		// becomes 123450. The result always differs from code, which must have at least six
		// characters and a digit in sixth place.
		return code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
	}

	/**
	 * Each array lists a screen's input ids in the order that form types values into them.
	 */
	private static final int[] REAL_NAME = { R.id.et_real_name, R.id.et_real_id };
	private static final int[] NEW_PHONE = { R.id.et_change_phone_no, R.id.et_change_phone_yzm_no };
	private static final int[] MAIL = { R.id.bind_email_input, R.id.acc_code };
	private static final int[] NEW_LOGIN_PSW = { R.id.et_newloginpsw_input, R.id.et_newloginpsw_again };
	private static final int[] NEW_TRADE_PSW = { R.id.et_tradepsw_input_new, R.id.et_tradepsw_again_new };
	private static final int[] IDENTITY = { R.id.et_authentication_name, R.id.et_authentication_id };
	private static final int[] TRADE_PSW = { R.id.et_tradepsw_input, R.id.et_tradepsw_again };

	@Test
	public void job11RealName() {
		member("13711000001", true, null, null, null);
		ChangeRealNameActivity real = start(ChangeRealNameActivity.class);
		// The refused ID differs from the accepted one only in its last digit. Both submits run on
		// the same screen.
		assertEquals("身份证号不正确", form(real, REAL_NAME, R.id.bt_real_commit, "张三", "110108198506120034"));
		assertEquals("实名认证成功", form(real, REAL_NAME, R.id.bt_real_commit, "张三", "110108198506120033"));
		// The accepted ID number must not appear in any log message.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			assertFalse(item.msg, item.msg.contains("110108198506120033"));
		}
		SettingSafeActivity safe = start(SettingSafeActivity.class);
		waitText(safe, R.id.tv_setsafe_name, "张三");
		assertEquals("110108198506120033", text(safe, R.id.tv_setsafe_idcard));
	}

	/** Binds a phone or e-mail: asks for its code, submits a wrong code, then the right one. */
	private static void bind(Activity a, int[] fields, int getCode, int submit, String to, String wrongText, String ok) {
		// The target is typed first because the code request reads it. form retypes the same
		// target with each code, so only the code differs between the refused and the accepted
		// submit.
		type(a, fields[0], to);
		assertEquals("验证码已发送！", answer(a, getCode));
		String code = backend.state.lastCode(to);
		assertEquals(wrongText, form(a, fields, submit, to, wrong(code)));
		assertEquals(ok, form(a, fields, submit, to, code));
	}

	@Test
	public void job12BindPhone() {
		Member m = member("13712000001", false, null, null, null);
		PhoneNumNoSetting screen = start(PhoneNumNoSetting.class);
		bind(screen, NEW_PHONE, R.id.getCode_change_phone_no, R.id.bt_change_phone_no, "13812000002",
				"手机验证码不正确", "手机号绑定成功");
		// After binding, the logged-in member object itself carries the new phone.
		assertEquals("13812000002", m.phone);
	}

	@Test
	public void job13ChangePhone() {
		member("13713000001", true, null, null, null);
		ModifyPhoneNumberActivity old = start(ModifyPhoneNumberActivity.class);
		waitText(old, R.id.binded_phone_number, "13713000001");
		assertEquals("验证码已发送！", answer(old, R.id.getCode_btn));
		String code = backend.state.lastCode("13713000001");
		int[] codeField = { R.id.acc_codee };
		// A correct code makes answer return the next screen's class name; that queued intent then
		// starts it.
		assertEquals("验证码输入错误", form(old, codeField, R.id.next_btn, wrong(code)));
		assertEquals(ChangePhoneNumberActivity.class.getName(), form(old, codeField, R.id.next_btn, code));
		ChangePhoneNumberActivity change = start(ChangePhoneNumberActivity.class, next(old));
		type(change, R.id.et_change_phone_newnum, "13813000002");
		assertEquals("验证码已发送！", answer(change, R.id.getCode_change_phone));
		type(change, R.id.et_change_phone_yzm, backend.state.lastCode("13813000002"));
		assertEquals("手机号绑定成功", answer(change, R.id.bt_change_phone));
		waitText(start(ModifyPhoneNumberActivity.class), R.id.binded_phone_number, "13813000002");
	}

	@Test
	public void job14BindMail() {
		Member m = member("13714000001", true, null, null, null);
		BindMailActivity screen = start(BindMailActivity.class);
		// A malformed address is refused at the code request, before any bind attempt.
		type(screen, R.id.bind_email_input, "hz@mail.example.com]");
		assertEquals("邮箱格式错误！", answer(screen, R.id.getCode_bind_mail));
		bind(screen, MAIL, R.id.getCode_bind_mail, R.id.submit_bind_mail, "li@mail.example.com",
				"邮箱验证码输入错误", "邮箱绑定成功");
		assertEquals("li@mail.example.com", m.email);
	}

	@Test
	public void job15ChangeLoginPassword() {
		Member m = member("13715000001", true, null, null, "pay12345");
		ChangeLoginPswActivity change = start(ChangeLoginPswActivity.class);
		waitText(change, R.id.tv_changelogin_phone, "13715000001");
		assertEquals("验证码已发送！", answer(change, R.id.gb_change_login_code));
		type(change, R.id.et_change_login_input, backend.state.lastCode("13715000001"));
		assertEquals(NewLoginPswActivity.class.getName(), answer(change, R.id.bt_change_login_next));
		NewLoginPswActivity screen = start(NewLoginPswActivity.class, next(change));
		int commit = R.id.bt_newloginpsw_commit;
		// pinPass was set to this value, so it is refused as the new login password.
		assertEquals("密码不能与交易密码相同！", form(screen, NEW_LOGIN_PSW, commit, "pay12345", "pay12345"));
		assertEquals("您的账户登录密码修改成功!", form(screen, NEW_LOGIN_PSW, commit, "new12345", "new12345"));
		LoginActivity login = start(LoginActivity.class);
		int[] fields = { R.id.user_name_input, R.id.password_input };
		assertEquals("登录成功!", form(login, fields, R.id.login_btn, "13715000001", "new12345"));
		// Logging in with the new password makes this same member the logged-in one.
		assertEquals(m, loggedInMember());
	}

	@Test
	public void job16SetTradePassword() {
		Member m = member("13716000001", true, "王五", "440305199203151011", null);
		SettingSafeActivity safe = start(SettingSafeActivity.class);
		waitText(safe, R.id.tv_setsafe_name, "王五");
		click(safe, R.id.tv_setsafe_deal);
		NewTradePasswordActivity screen = start(NewTradePasswordActivity.class, next(safe));
		int commit = R.id.bt_tradepsw_commit_new;
		// Six digits alone fail the format check. The next pair is refused as matching the
		// password, and the third is stored as pinPass.
		assertEquals("密码格式不正确！", form(screen, NEW_TRADE_PSW, commit, "887766", "887766"));
		assertEquals("交易密码与密码不能相同！", form(screen, NEW_TRADE_PSW, commit, "abc12345", "abc12345"));
		assertEquals("您的账户交易密码修改成功!", form(screen, NEW_TRADE_PSW, commit, "pay54321", "pay54321"));
		assertEquals("pay54321", m.pinPass);
	}

	/** The phone's code typed on AuthenTicationActivity, then the password screen it opens. */
	private static TradePasswordSetActivity tradePswScreen(AuthenTicationActivity auth, String phone) {
		// Types the last code sent to the phone and expects the trade-password screen, which is
		// started from the intent answer left queued.
		type(auth, R.id.et_authentication_yzm, backend.state.lastCode(phone));
		assertEquals(TradePasswordSetActivity.class.getName(), answer(auth, R.id.bt_authentication_next));
		return start(TradePasswordSetActivity.class, next(auth));
	}

	@Test
	public void job17ResetTradePassword() {
		Member m = member("13717000001", true, "赵六", "310115197801012226", "pay12345");
		AuthenTicationActivity auth = start(AuthenTicationActivity.class);
		int getCode = R.id.getCode_authentication;
		// A name with an ID that does not match the member is refused, and no code is sent.
		assertEquals("身份信息错误", form(auth, IDENTITY, getCode, "赵六", "110101199003071233"));
		assertEquals("验证码已发送！", form(auth, IDENTITY, getCode, "赵六", "310115197801012226"));
		TradePasswordSetActivity screen = tradePswScreen(auth, "13717000001");
		assertEquals("密码格式不是6-16位字母和数字", form(screen, TRADE_PSW, R.id.bt_tradepsw_commit, "887766", "887766"));
		assertEquals("交易密码修改成功！", form(screen, TRADE_PSW, R.id.bt_tradepsw_commit, "pay67890", "pay67890"));
		assertEquals("pay67890", m.pinPass);
	}

	/** A phone or e-mail that another member holds is refused. */
	@Test
	public void heldByAnotherMemberIsRefused() {
		// The first member takes the address by writing the object logIn returned. Logging in the
		// second member then makes the form's user someone other than the holder.
		member("13721000009", false, null, null, null).email = "taken@mail.example.com";
		member("13721000001", false, null, null, null);
		PhoneNumNoSetting phone = start(PhoneNumNoSetting.class);
		// No code was requested, so 123456 is not a sent code; the test expects the
		// held-by-another refusal regardless.
		assertEquals("该手机号已绑定！", form(phone, NEW_PHONE, R.id.bt_change_phone_no, "13900000001", "123456"));
		BindMailActivity mail = start(BindMailActivity.class);
		assertEquals("邮箱已被其他用户绑定", form(mail, MAIL, R.id.submit_bind_mail, "taken@mail.example.com", "123456"));
	}

	/** A reset trade password may not be the login password and needs the verified name and ID. */
	@Test
	public void resetTradePasswordRules() {
		member("13722000001", true, "孙七", "110108198506120041", "pay12345");
		int getCode = R.id.getCode_authentication;
		int commit = R.id.bt_tradepsw_commit;
		AuthenTicationActivity auth = start(AuthenTicationActivity.class);
		assertEquals("验证码已发送！", form(auth, IDENTITY, getCode, "孙七", "110108198506120041"));
		TradePasswordSetActivity screen = tradePswScreen(auth, "13722000001");
		// This pair is refused as equal to the login password.
		assertEquals("交易密码不能与登录密码相同", form(screen, TRADE_PSW, commit, "abc12345", "abc12345"));
		auth = start(AuthenTicationActivity.class);
		assertEquals("验证码已发送！", form(auth, IDENTITY, getCode, "孙七", "110108198506120041"));
		// Changing the name after the code was sent still lets the code pass, but the password
		// screen then refuses the mismatched name and ID.
		type(auth, R.id.et_authentication_name, "孙八");
		screen = tradePswScreen(auth, "13722000001");
		assertEquals("姓名或身份证号输入错误", form(screen, TRADE_PSW, commit, "pay67890", "pay67890"));
		member("13722000002", true, null, null, null);
		// A member without a real name reaches the password screen through an intent carrying
		// value, name and id extras, and is refused.
		screen = start(TradePasswordSetActivity.class, new Intent().putExtra("value", "123456").putExtra("name", "孙七").putExtra("id", "110108198506120041"));
		assertEquals("未实名认证", form(screen, TRADE_PSW, commit, "pay67890", "pay67890"));
	}

	/** An expired code is named so (each screen has its own code for it); a 4th code in the window is refused. */
	@Test
	public void codeRules() {
		member("13723000001", true, "周九", "320102198808081237", "pay12345");
		long life = backend.state.codeLifeMillis;
		// A negative life makes every new code already expired. The finally block restores the
		// saved value so later tests get normal codes.
		backend.state.codeLifeMillis = -1;
		try {
			ModifyPhoneNumberActivity old = start(ModifyPhoneNumberActivity.class);
			for (int i = 0; i < 3; i++) {
				assertEquals("验证码已发送！", answer(old, R.id.getCode_btn));
			}
			// The fourth request within the window is refused.
			assertEquals("您的验证次数已超过限制,请2分钟之后重试", answer(old, R.id.getCode_btn));
			type(old, R.id.acc_codee, backend.state.lastCode("13723000001"));
			assertEquals("验证码已过期", answer(old, R.id.next_btn));
			// The authentication screen can still send a code after the other screen hit the
			// limit. Its expired code is refused with the same message.
			AuthenTicationActivity auth = start(AuthenTicationActivity.class);
			assertEquals("验证码已发送！", form(auth, IDENTITY, R.id.getCode_authentication, "周九", "320102198808081237"));
			type(auth, R.id.et_authentication_yzm, backend.state.lastCode("13723000001"));
			assertEquals("验证码已过期", answer(auth, R.id.bt_authentication_next));
		} finally {
			backend.state.codeLifeMillis = life;
		}
	}

	/** Logged out, a form leads to login; a trade password needs a real name; a real name is set once. */
	@Test
	public void gates() {
		// Nothing logs in before the mail screen here, so the code request answers with a toast
		// and queues LoginActivity.
		BindMailActivity mail = start(BindMailActivity.class);
		type(mail, R.id.bind_email_input, "wu@mail.example.com");
		assertEquals("请重新登录！", answer(mail, R.id.getCode_bind_mail));
		assertEquals(LoginActivity.class.getName(), next(mail).getComponent().getClassName());
		member("13724000001", true, null, null, null);
		// A logged-in member without a real name cannot set a trade password.
		NewTradePasswordActivity pin = start(NewTradePasswordActivity.class);
		assertEquals("您还没有实名认证，请先去实名认证",
				form(pin, NEW_TRADE_PSW, R.id.bt_tradepsw_commit_new, "pay12345", "pay12345"));
		member("13724000002", true, "吴十", "510107197002204560", null);
		// A member who already has a real name cannot set it again.
		ChangeRealNameActivity real = start(ChangeRealNameActivity.class);
		assertEquals("已经实名认证！", form(real, REAL_NAME, R.id.bt_real_commit, "吴十", "510107197002204560"));
	}
}
