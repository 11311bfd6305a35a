/*
 * Covers the shared helpers and controls. One test pins the validation, money, string, date,
 * masking and code-lookup helpers to exact outputs, then sends a feedback form through Download to
 * the backend state. The other test drives TitleBar, GetCodeButton, SpinnerView, TabBar and
 * CircleProgressView on a live FAQ screen. It checks visibility, text, callbacks and a drawn
 * pixel.
 */
package com.melrilia.puxinhome.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.State.Member;

import com.melrilia.puxinhome.AppTestCase;
import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.app.activity.CommonProblemActivity;
import com.melrilia.puxinhome.app.activity.LoginPopupWindowActivity;
import com.melrilia.puxinhome.common.base.CheckEditTextInput;
import com.melrilia.puxinhome.common.base.CoverNumber;
import com.melrilia.puxinhome.common.base.CoverStyle;
import com.melrilia.puxinhome.common.base.DateUtil;
import com.melrilia.puxinhome.common.base.Download;
import com.melrilia.puxinhome.common.base.MelriliaApplication;
import com.melrilia.puxinhome.common.base.MoneyUtil;
import com.melrilia.puxinhome.common.base.StringUtils;
import com.melrilia.puxinhome.common.data.ConnData;
import com.melrilia.puxinhome.common.listener.OnCodeClickListener;
import com.melrilia.puxinhome.common.listener.OnSpinnerClickListener;
import com.melrilia.puxinhome.common.listener.OnSpinnerItemClickListener;
import com.melrilia.puxinhome.common.listener.OnTabBarClickListener;
import com.melrilia.puxinhome.common.view.CircleProgressView;
import com.melrilia.puxinhome.common.view.GetCodeButton;
import com.melrilia.puxinhome.common.view.SpinnerView;
import com.melrilia.puxinhome.common.view.TabBar;
import com.melrilia.puxinhome.common.view.TitleBar;

/** Job 26: the rules of the common helpers and the behaviour of the shared controls. */
public class CommonRulesTest extends AppTestCase {

	@Test
	public void helperRules() {
		// Phone numbers need 11 digits and an accepted prefix: 159 passes, 154 fails, and ten
		// digits fail.
		assertTrue(CheckEditTextInput.CheckPhoneNumber("15900000001"));
		assertFalse(CheckEditTextInput.CheckPhoneNumber("15400000001"));
		assertFalse(CheckEditTextInput.CheckPhoneNumber("1390000000"));
		assertTrue(CheckEditTextInput.CheckEmail("a.b-c@mail.example.com"));
		assertFalse(CheckEditTextInput.CheckEmail("a@mail"));
		// An 18-character ID ending in X and a 15-digit ID both pass, while month 13 fails. A
		// 13-digit bank card fails and a 14-digit one passes.
		assertTrue(CheckEditTextInput.CheckIdCard("11010519491231002X"));
		assertTrue(CheckEditTextInput.CheckIdCard("110101900307123"));
		assertFalse(CheckEditTextInput.CheckIdCard("110101199013071233"));
		assertFalse(CheckEditTextInput.CheckBankCard("6222020200000"));
		assertTrue(CheckEditTextInput.CheckBankCard("62220202000000"));

		// Amounts gain thousands separators, two decimals and the yuan sign. null gives zero, an
		// already separated input is read back, and 12.345 comes out as 12.34.
		assertEquals("0.00元", MoneyUtil.getStandardMoney(null));
		assertEquals("100.00元", MoneyUtil.getStandardMoney("100"));
		assertEquals("1,234,567.50元", MoneyUtil.getStandardMoney("1234567.5"));
		assertEquals("-1,000.00元", MoneyUtil.getStandardMoney("-1000"));
		assertEquals("12.34元", MoneyUtil.getStandardMoney("12.345"));
		assertEquals("-1,000.00元", MoneyUtil.getStandardMoney("-1,000.00"));
		// Round thousands and ten-thousands use the Chinese units. 0.5 shows no exponent, and
		// 10000.07 keeps its digits instead of rounding to one unit.
		assertEquals("5千元", MoneyUtil.getMoneyByChina("5000"));
		assertEquals("1.5万元", MoneyUtil.getMoneyByChina("15000"));
		assertFalse(MoneyUtil.getMoneyByChina("0.5").contains("E"));
		assertTrue(MoneyUtil.getMoneyByChina("10000.07").startsWith("1.00000"));

		EditText amount = new EditText(RuntimeEnvironment.getApplication());
		amount.setText(".");
		// A lone point is refused with the minimum-amount toast even without the label argument.
		// With the label given, 60000 is refused and 100 passes.
		assertFalse(CheckEditTextInput.CheckKindsInput(amount.getContext(), amount, CheckEditTextInput.INPUT_AMOUNT));
		assertEquals("充值金额最少为1.00元！", toast());
		amount.setText("60000");
		assertFalse(CheckEditTextInput.CheckKindsInput(amount.getContext(), amount, CheckEditTextInput.INPUT_AMOUNT, "充值金额"));
		amount.setText("100");
		assertTrue(CheckEditTextInput.CheckKindsInput(amount.getContext(), amount, CheckEditTextInput.INPUT_AMOUNT, "充值金额"));

		assertTrue(StringUtils.isEmpty(" \t\r\n"));
		assertFalse(StringUtils.isEmpty(" a "));
		// Digits are grouped in fours counted from the end, so 19 digits give a leading group of
		// three.
		assertEquals("622 2020 2000 0000 0006", StringUtils.getAddBlankSpaceString("6222020200000000006"));

		// The compact yyyyMMdd and yyyyMMddHHmmss forms are reformatted, and the year-month-day
		// form converts back. compareDate is true when the first date is later.
		assertEquals("2015-02-03", DateUtil.getDateString2("20150203"));
		assertEquals("2015/02/03", DateUtil.getDateString3("20150203"));
		assertEquals("2015-02-03  10:11:12", DateUtil.getDateString4("20150203101112"));
		assertEquals("10:11", DateUtil.getTimeString("20150203101112"));
		assertEquals("20150203", DateUtil.getDateString("2015年02月03日"));
		assertEquals("星期二", DateUtil.getWeek("20150203"));
		assertTrue(DateUtil.compareDate("2015年02月03日", "2015年01月31日"));
		assertFalse(DateUtil.compareDate("2015年01月31日", "2015年02月03日"));
		assertTrue(DateUtil.getMonthBeginDay().endsWith("01日"));

		// phoneNumber drops the country prefix and regroups 3-4-4. Phone masking hides the middle
		// four digits, e-mail masking keeps the first and last letter of the local part, and the
		// ID style keeps the last four characters.
		assertEquals("139 0000 0001", CoverNumber.phoneNumber("+86 139 0000 0001"));
		assertEquals("139****0001", CoverNumber.changeStringtoCoverStyle("13900000001", CoverStyle.PHONE));
		assertEquals("a****f@mail.example.com", CoverNumber.changeStringtoCoverStyle("abcdef@mail.example.com", CoverStyle.EMAIL));
		assertEquals("** **** **** **** 002X", CoverNumber.changeStringtoCoverStyle("11010519491231002X", CoverStyle.ACCOUNT.TYPE_3));
		// The two account masks differ: coverAccountNumber hides five digits before the last
		// group, while the login variant hides only four.
		assertEquals("622  2020  200*  ****  0006", CoverNumber.coverAccountNumber("6222020200000000006"));
		assertEquals("622  2020  2000  ****  0006", CoverNumber.coverAccountNumberLogin("6222020200000000006"));

		assertEquals("其它账户", ConnData.getAccountType("005"));
		assertEquals("七天通知存款", ConnData.getSavePeriod("D7"));
		assertEquals("销户", ConnData.getAccountState(null));
		assertEquals("美元 ", ConnData.getCurrencyType("USD"));
		assertEquals("退款处理中", ConnData.getOrderState("33"));
		assertEquals("待确定", ConnData.getSafeType("0000000110"));
		assertEquals("交易成功", ConnData.getTradeState("20"));

		final Member m = logIn(member("13726000001"));
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		// The form carries the logged-in member's token, and the stored feedback is expected under
		// m's id.
		form.add(new BasicNameValuePair("token", MelriliaApplication.getInstance().getToken()));
		form.add(new BasicNameValuePair("content", "页面很清楚"));
		new Download().start(start(CommonProblemActivity.class), "sys/saveSysFeedback", form);
		waitFor(new Condition() {
			public boolean holds() {
				// The state is read under its own lock because Download may update it off the main
				// thread. Exactly one feedback, from m, must arrive.
				synchronized (backend.state) {
					return backend.state.feedbacks.size() == 1 && backend.state.feedbacks.get(0).memberId == m.id;
				}
			}
		});
	}

	@Test
	public void controlBehaviour() {
		CommonProblemActivity faq = start(CommonProblemActivity.class);
		TitleBar bar = (TitleBar) faq.findViewById(R.id.title);
		View right = faq.findViewById(R.id.rightBar);
		// The right bar starts hidden. WITHDRAW_RULE shows it with its label and HOME_RIGHT leaves
		// that label as is. RECHARGE_RIGHT relabels it and makes a click open
		// LoginPopupWindowActivity.
		assertEquals(View.GONE, right.getVisibility());
		bar.setRightBarType(TitleBar.WITHDRAW_RULE);
		assertEquals(View.VISIBLE, right.getVisibility());
		assertEquals("提现规则", text(faq, R.id.rightBar));
		bar.setRightBarType(TitleBar.HOME_RIGHT);
		assertEquals("提现规则", text(faq, R.id.rightBar));
		bar.setRightBarType(TitleBar.RECHARGE_RIGHT);
		assertEquals("充值记录", text(faq, R.id.rightBar));
		click(faq, R.id.rightBar);
		assertEquals(LoginPopupWindowActivity.class.getName(), next(faq).getComponent().getClassName());
		bar.setRightBarType(TitleBar.NO_RIGHT);
		assertEquals(View.GONE, right.getVisibility());
		bar.setLeftBarType(TitleBar.NO_LEFT);
		assertEquals(View.GONE, faq.findViewById(R.id.leftBar).getVisibility());
		bar.setLeftBarType(TitleBar.BACK_LEFT);
		// Once a home picture is set, the left bar and the title text are both hidden, and a click
		// on the sub-title finishes the screen.
		bar.setTitleHomePic(R.drawable.titile_home_page);
		assertEquals(View.GONE, faq.findViewById(R.id.leftBar).getVisibility());
		assertEquals(View.GONE, faq.findViewById(R.id.titleBar).getVisibility());
		click(faq, R.id.subTitleBar);
		assertTrue(faq.isFinishing());

		AttributeSet attrs = Robolectric.buildAttributeSet().build();
		final GetCodeButton code = new GetCodeButton(faq, attrs);
		final int[] asked = { 0 };
		// The listener starts the countdown itself, so each click that reaches it begins a
		// 60-second count.
		code.setOnCodeClickListener(new OnCodeClickListener() {
			public void OnClick(View v) {
				asked[0]++;
				code.startCount();
			}
		});
		code.performClick();
		// stopCount ends the first count early and re-enables the button.
		code.stopCount();
		assertTrue(code.isEnabled());
		for (int i = 1; i <= 3; i++) {
			code.performClick();
			// After 59 seconds one second is left; the next second restores the plain label.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
			assertEquals("重新获取（1）", code.getText().toString());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals("重新获取", code.getText().toString());
			// The first two rounds leave the button enabled, and the third leaves it disabled.
			assertEquals(i < 3, code.isEnabled());
		}
		code.performClick();
		// The last click, made while the button is disabled, never reaches the listener. The
		// listener therefore ran four times: the first click plus three rounds.
		assertEquals(4, asked[0]);

		SpinnerView spinner = new SpinnerView(faq, attrs);
		spinner.setData(new ArrayList<String>(Arrays.asList("工商银行", "建设银行")));
		final int[] picked = { -1, 0 };
		spinner.setOnSpinnerItemClickListener(new OnSpinnerItemClickListener() {
			public void OnFinished(int position) {
				picked[0] = position;
			}
		});
		spinner.findViewById(R.id.titleBar).performClick();
		Dialog list = ShadowDialog.getLatestDialog();
		((ListView) list.findViewById(R.id.list)).performItemClick(null, 1, 1);
		// Choosing position 1 in the list dialog closes it, shows that item's text, stores the
		// index and passes it to the item listener.
		assertFalse(list.isShowing());
		assertEquals("建设银行", spinner.getText());
		assertEquals(1, spinner.getSeletedItem());
		assertEquals(1, picked[0]);
		// With the popup handed over, a click calls the spinner listener instead of opening a new
		// dialog, so the latest dialog is still the old one.
		spinner.setHandedPopup(true);
		spinner.setOnSpinnerClickListener(new OnSpinnerClickListener() {
			public void OnFinished() {
				picked[1]++;
			}
		});
		spinner.findViewById(R.id.titleBar).performClick();
		assertEquals(1, picked[1]);
		assertSame(list, ShadowDialog.getLatestDialog());

		final TabBar tabs = new TabBar(faq, attrs);
		final List<String> switched = new ArrayList<String>();
		tabs.setOnTabBarClickLisener(new OnTabBarClickListener() {
			public void OnFinished(String tab) {
				// getTabStatus is read inside the callback, so it still names the tab being left.
				switched.add(tab + " from " + tabs.getTabStatus());
			}
		});
		// The bar starts on left, and tapping the active tab fires nothing. Only the two switches
		// are recorded, and the bar ends back on left.
		tabs.findViewById(R.id.left).performClick();
		tabs.findViewById(R.id.right).performClick();
		tabs.findViewById(R.id.right).performClick();
		tabs.findViewById(R.id.left).performClick();
		assertEquals("[right from left, left from right]", switched.toString());
		assertEquals("left", tabs.getTabStatus());

		CircleProgressView circle = new CircleProgressView(faq);
		circle.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		Bitmap drawn = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
		circle.draw(new Canvas(drawn));
		// Measured at 100 by 200 and drawn, the view's centre pixel at (50, 100) comes out white.
		assertEquals(Color.WHITE, drawn.getPixel(50, 100));
	}
}
