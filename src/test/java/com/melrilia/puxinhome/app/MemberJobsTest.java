/*
 * Walks the member flows: login from the account tab, registration, password reset by SMS code,
 * the account centre, security settings with logout, and refusals for expired tokens and bad or
 * stale codes. Members are created in backend.state and logged in either directly or through
 * LoginActivity, and SMS codes are read back with lastCode. accountTab taps the third tab and
 * starts the login popup only if the tab launched one. Token and code lifetimes on the shared
 * state are changed inside try/finally and restored afterwards.
 */
package com.melrilia.puxinhome.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.math.BigDecimal;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.State.Card;
import backend.State.Member;

import com.melrilia.puxinhome.AppTestCase;
import com.melrilia.puxinhome.app.activity.LoginActivity;
import com.melrilia.puxinhome.app.activity.LoginPopupWindowActivity;
import com.melrilia.puxinhome.app.activity.ResetPasswordActivity;
import com.melrilia.puxinhome.app.activity.RetrievePasswordActivity;
import com.melrilia.puxinhome.app.activity.SettingSafeActivity;
import com.melrilia.puxinhome.app.activity.UserRegisterActivity;
import com.melrilia.puxinhome.app.view.ShowDialog;
import com.melrilia.puxinhome.common.base.MelriliaApplication;
import com.melrilia.puxinhome.common.view.AlertDialogUtil;

/** Jobs 6-10: login, registration, retrieving the login password, the account centre, security and logout. */
public class MemberJobsTest extends AppTestCase {

	/**
	 * The login password the tests use for members made by member(phone); job8 shows it refused
	 * once it has been reset.
	 */
	private static final String PW = "abc12345";

	private static void login(LoginActivity login, String name, String password, String answer) {
		type(login, R.id.user_name_input, name);
		type(login, R.id.password_input, password);
		click(login, R.id.login_btn);
		waitToast(answer);
	}

	/** Taps the account tab; without a login it opens the popup and gives it. */
	private static LoginPopupWindowActivity accountTab(MainActivity main) {
		main.tabHost.getTabWidget().getChildAt(2).performClick();
		Intent popup = next(main);
		// next(main) is null when the tab started nothing, as happens once a member is logged in.
		return popup == null ? null : start(LoginPopupWindowActivity.class, popup);
	}

	private static int background(MainActivity main, int id) {
		// Returns the drawable's resource id, so the test can tell which of each icon's two
		// drawables is shown.
		return shadowOf(main.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void job6LoginFromAccountTab() {
		Member m = member("13700000006");
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		LoginPopupWindowActivity popup = accountTab(main.get());
		click(popup, R.id.btn_login);
		LoginActivity login = start(LoginActivity.class, next(popup));

		// Keeping the latest dialog lets the test prove that empty fields are refused by toast
		// alone, with no dialog shown.
		Dialog before = ShadowDialog.getLatestDialog();
		click(login, R.id.login_btn);
		assertEquals("请输入用户名!", toast());
		type(login, R.id.user_name_input, m.loginName);
		click(login, R.id.login_btn);
		assertEquals("请输入密码!", toast());
		assertSame(before, ShadowDialog.getLatestDialog());

		login(login, m.loginName, "abc99999", "用户密码错误");
		((CheckBox) login.findViewById(R.id.remember_password)).setChecked(true);
		login(login, m.loginName, PW, "登录成功!");
		assertTrue(login.isFinishing());
		assertSame(m, loggedInMember());

		// After the login, resuming main must land on the account tab with the welcome text.
		main.pause().resume();
		assertEquals(2, main.get().tabHost.getCurrentTab());
		waitText(main.get(), R.id.tv_account_center_welcome, m.loginName + "，你好！");

		LoginActivity again = start(LoginActivity.class);
		assertEquals(m.loginName, text(again, R.id.user_name_input));
		assertEquals(PW, text(again, R.id.password_input));
		assertTrue(((CheckBox) again.findViewById(R.id.remember_password)).isChecked());
	}

	@Test
	public void job7Register() {
		String phone = "13700000007";
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		LoginPopupWindowActivity popup = accountTab(main.get());
		click(popup, R.id.btn_user_register);
		UserRegisterActivity register = start(UserRegisterActivity.class, next(popup));
		type(register, R.id.phone_number_input, phone);
		click(register, R.id.getCode_btn);
		waitToast("验证码已发送成功");
		String code = backend.state.lastCode(phone);

		type(register, R.id.login_password_input, PW);
		// Picks a code sure to differ from the real one: 111111 if the real code is 000000,
		// otherwise 000000.
		type(register, R.id.phone_confirm_code_input, code.equals("000000") ? "111111" : "000000");
		click(register, R.id.register_btn);
		waitToast("验证码输入有误或过期");
		type(register, R.id.phone_confirm_code_input, code);
		click(register, R.id.register_btn);
		waitToast("注册成功");
		assertTrue(register.isFinishing());
		assertEquals(phone, loggedInMember().phone);

		main.pause().resume();
		assertEquals(2, main.get().tabHost.getCurrentTab());
		// The new account's welcome dialog must be showing and mention the red packet.
		assertTrue(AlertDialogUtil.view.isShown());
		assertTrue(shadowOf(AlertDialogUtil.view).innerText().contains("恭喜您获得红包"));

		login(start(LoginActivity.class), phone, PW, "登录成功!");
	}

	@Test
	public void job8RetrievePassword() {
		String phone = "13700000008";
		member(phone);
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.forget_password);
		RetrievePasswordActivity retrieve = start(RetrievePasswordActivity.class, next(login));
		type(retrieve, R.id.user_phone_number, phone);
		click(retrieve, R.id.getCode_btn);
		waitToast("短信验证码已发送");
		type(retrieve, R.id.getCode_edit, backend.state.lastCode(phone));
		click(retrieve, R.id.next_btn);
		waitToast("验证成功");

		ResetPasswordActivity reset = start(ResetPasswordActivity.class, next(retrieve));
		type(reset, R.id.password_input, "new12345");
		type(reset, R.id.password_input_again, "new12345");
		click(reset, R.id.submit_btn);
		waitToast("重置密码成功");
		// Both the reset and retrieve screens finish, returning to the login screen.
		assertTrue(reset.isFinishing() && retrieve.isFinishing());

		login(login, phone, PW, "用户密码错误");
		login(login, phone, "new12345", "登录成功!");
	}

	@Test
	public void job9AccountCentre() {
		Member m = member("13700000009");
		m.realName = "赵敏";
		m.idcard = "11010519491231002X";
		Card card = new Card();
		card.bankName = "招商银行";
		card.bankNum = "6225880000000000010";
		m.cards.add(card);
		m.available = new BigDecimal("1200.50");
		m.frozen = new BigDecimal("300");
		m.rewardMoney = new BigDecimal("20");
		logIn(m);
		MainActivity main = start(MainActivity.class);
		accountTab(main);
		assertEquals(2, main.tabHost.getCurrentTab());
		waitText(main, R.id.tv_account_center_welcome, "13700000009，你好！");
		// The total is 1200.50 available + 300 frozen = 1500.50; nothing is invested, so pending
		// principal is 0.00.
		assertEquals("1500.50", text(main, R.id.tv_funds_totle));
		assertEquals("0.00", text(main, R.id.tv_prepare_money));
		View label = ((ViewGroup) main.findViewById(R.id.tv_prepare_money).getParent()).getChildAt(0);
		assertEquals("待收本金(元)", ((TextView) label).getText().toString());
		assertEquals("1200.50", text(main, R.id.tv_can_use));
		assertEquals("300.00", text(main, R.id.tv_freeze));
		assertEquals("20.00", text(main, R.id.tv_redpacket));
		// Name, phone and card show their _later drawables, as a real name, phone and card are
		// set; mail keeps _before, since no email is set here.
		assertEquals(R.drawable.account_name_later, background(main, R.id.iv_center_id));
		assertEquals(R.drawable.account_phone_later, background(main, R.id.iv_center_phone));
		assertEquals(R.drawable.account_mail_before, background(main, R.id.iv_center_mail));
		assertEquals(R.drawable.account_card_later, background(main, R.id.iv_center_card));
	}

	@Test
	public void job10SecurityAndLogout() {
		Member m = member("13700000010");
		m.realName = "赵敏";
		m.idcard = "11010519491231002X";
		m.email = "zhaomin@example.com";
		logIn(m);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		accountTab(main.get());
		click(main.get(), R.id.rl_safe_mannager);
		SettingSafeActivity safe = start(SettingSafeActivity.class, next(main.get()));
		waitText(safe, R.id.tv_setsafe_phonenun, "13700000010");
		assertEquals("zhaomin@example.com", text(safe, R.id.tv_setsafe_mail));
		assertEquals("赵敏", text(safe, R.id.tv_setsafe_name));
		assertEquals("11010519491231002X", text(safe, R.id.tv_setsafe_idcard));
		assertEquals(View.INVISIBLE, safe.findViewById(R.id.iv_isrealname).getVisibility());

		click(safe, R.id.bt_setsafe_safequiet);
		// The left button confirms logout: the token becomes empty and the security screen
		// finishes.
		ShowDialog.left.performClick();
		assertTrue(safe.isFinishing());
		assertEquals("", MelriliaApplication.getInstance().getToken());
		main.pause().resume();
		// After logout the main screen goes back to tab 0, and the account tab again opens the
		// login popup.
		assertEquals(0, main.get().tabHost.getCurrentTab());
		assertEquals(LoginPopupWindowActivity.class, accountTab(main.get()).getClass());
	}

	@Test
	public void expiredLoginAsksForLoginAgain() {
		logIn(member("13700000012"));
		long life = backend.state.tokenLifeMillis;
		// A zero life makes the token expire at once; finally restores it so later tests keep the
		// normal life.
		backend.state.tokenLifeMillis = 0;
		try {
			SettingSafeActivity safe = start(SettingSafeActivity.class);
			waitToast("请重新登录！");
			assertEquals(LoginActivity.class.getName(), next(safe).getComponent().getClassName());
			assertTrue(safe.isFinishing());
		} finally {
			backend.state.tokenLifeMillis = life;
		}
	}

	@Test
	public void smsCodeRefusals() {
		UserRegisterActivity register = start(UserRegisterActivity.class);
		// This phone is already registered, so no code is sent.
		type(register, R.id.phone_number_input, "13900000001");
		click(register, R.id.getCode_btn);
		waitToast("手机号已经被注册");

		final String phone = "13700000011";
		member(phone);
		RetrievePasswordActivity retrieve = start(RetrievePasswordActivity.class);
		type(retrieve, R.id.user_phone_number, phone);
		click(retrieve, R.id.getCode_btn);
		waitToast("短信验证码已发送");
		final String code = backend.state.lastCode(phone);
		type(retrieve, R.id.getCode_edit, code.equals("000000") ? "111111" : "000000");
		click(retrieve, R.id.next_btn);
		waitToast("验证码输入错误");

		long life = backend.state.codeLifeMillis;
		// A life of -1 makes any new code expired when checked; the main looper idles for 61
		// seconds before the send button is clicked again.
		backend.state.codeLifeMillis = -1;
		try {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
			click(retrieve, R.id.getCode_btn);
			waitFor(new Condition() {
				public boolean holds() {
					// Waits until a new code is stored, so the check below uses the code issued
					// with the -1 life.
					return !code.equals(backend.state.lastCode(phone));
				}
			});
		} finally {
			backend.state.codeLifeMillis = life;
		}
		type(retrieve, R.id.getCode_edit, backend.state.lastCode(phone));
		click(retrieve, R.id.next_btn);
		waitToast("验证码已过期");
	}
}
