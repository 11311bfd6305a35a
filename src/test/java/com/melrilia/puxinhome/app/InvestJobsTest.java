/*
 * Drives the bid, investment-management and funds screens through Robolectric against
 * backend.state. Members, loans and records are seeded directly in that state; the tests then
 * assert what the screens show and how balances and loans change. The helpers build on one
 * another. member(phone, balance) logs in a funded member, and bidShown and bidScreen open the bid
 * screen and wait for its balance. shown waits for a fresh dialog after a click, pay uses it to
 * enter the trade password, and bid chains all of these. shownList waits for a list's adapter and
 * lays the list out. reattach rebuilds a fragment's view so each list can be checked a second
 * time.
 */
package com.melrilia.puxinhome.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Shadows;

import com.artifex.mupdf.MuPDFActivity;
import com.melrilia.puxinhome.AppTestCase;
import com.melrilia.puxinhome.app.activity.BidDetailActivity;
import com.melrilia.puxinhome.app.activity.BondProtocolActivity;
import com.melrilia.puxinhome.app.activity.ConsultProtocolActivity;
import com.melrilia.puxinhome.app.activity.FundsDetailActivity;
import com.melrilia.puxinhome.app.activity.FundsRecordManagerActivity;
import com.melrilia.puxinhome.app.activity.InvestBidSubmitActivity;
import com.melrilia.puxinhome.app.activity.InvestmentManagerActivity;
import com.melrilia.puxinhome.app.activity.LoginActivity;
import com.melrilia.puxinhome.common.base.MelriliaApplication;

import backend.State;

/** Jobs 5, 21, 22: investing, investment management and funds. */
public class InvestJobsTest extends AppTestCase {

	/** A member with a trade password and a credited balance, logged in as the app stores it. */
	private static State.Member member(String phone, double balance) {
		// Uses the one-argument member overload, then sets the trade password that pay is later
		// given. The balance is credited before logIn, so the bid screen reads it on its first
		// load.
		State.Member m = member(phone);
		m.pinPass = "pay12345";
		backend.state.credit(phone, balance);
		return logIn(m);
	}

	/** The bid screen, once its loan and balance are shown. */
	private static ActivityController<InvestBidSubmitActivity> bidShown(String borrowId) {
		final ActivityController<InvestBidSubmitActivity> shown = Robolectric.buildActivity(InvestBidSubmitActivity.class, new Intent().putExtra("borrowId", borrowId)).setup();
		// The balance field is empty until the screen has loaded its data, so waiting on it keeps
		// callers from reading blank fields.
		waitFor(new Condition() {
			public boolean holds() {
				return text(shown.get(), R.id.account_balance).length() > 0;
			}
		});
		return shown;
	}

	private static InvestBidSubmitActivity bidScreen(String borrowId) {
		return bidShown(borrowId).get();
	}

	/** Submits the typed amount and gives the trade password in its dialog. */
	private static void pay(Activity a, String password) {
		// The password dialog must be a new one that holds trading_password; shown waits for that
		// before the field is filled.
		Dialog d = shown(a, R.id.submit_btn, R.id.trading_password);
		((TextView) d.findViewById(R.id.trading_password)).setText(password);
		d.findViewById(R.id.trading_password_btn).performClick();
	}

	/** Clicks the view and waits for a new dialog that holds the given view. */
	private static Dialog shown(Activity a, int click, final int holds) {
		// Keeps the dialog that was latest before the click, so the wait can tell a newly shown
		// dialog from one left by an earlier step, such as the first pay on the same screen.
		final Dialog before = ShadowDialog.getLatestDialog();
		click(a, click);
		waitFor(new Condition() {
			public boolean holds() {
				Dialog d = ShadowDialog.getLatestDialog();
				// All three checks are needed: a different instance, one currently showing, and
				// one holding the awaited view, which is what separates an info dialog from the
				// password dialog.
				return d != before && d.isShowing() && d.findViewById(holds) != null;
			}
		});
		return ShadowDialog.getLatestDialog();
	}

	private static void money(String expected, BigDecimal actual) {
		// Compares text formatted by State.money, so expected amounts are written with two
		// decimals, as in 10000.00.
		assertEquals(expected, State.money(actual));
	}

	@Test
	public void job5InvestWithRedPacket() {
		State.Member m = member("13811110005", 10000);
		m.rewardMoney = new BigDecimal("50");
		State.Loan loan = backend.state.loan("1006");
		BigDecimal raised = loan.raised;
		InvestBidSubmitActivity a = bidScreen("1006");
		assertEquals("158000.00元", text(a, R.id.can_bid_money));
		assertEquals("10000.00元", text(a, R.id.account_balance));

		// 20000 is more than the 10000 balance, so submit is refused with a toast before any
		// password dialog opens.
		type(a, R.id.bid_amount, "20000");
		click(a, R.id.submit_btn);
		assertEquals("账户余额不足，请充值", toast());

		type(a, R.id.bid_amount, "300");
		// Expected earning for 300 is 300 × 11% × 6/12 = 16.50, using the rate and term the detail
		// screen shows below.
		assertEquals("16.50", text(a, R.id.expect_earning));
		assertEquals("可抵扣投资额度的10%", text(a, R.id.first_rmb_money_persent));
		// Turns on the red packet; the label caps it at 10% of the amount, so a 300 bid uses 30 of
		// the 50.
		click(a, R.id.first_rmb_money_layout);
		// A wrong trade password is refused and must leave the balance at 10000.00.
		pay(a, "pay99999");
		waitToast("支付密码错误！");
		money("10000.00", m.available);

		pay(a, "pay12345");
		BidDetailActivity detail = start(BidDetailActivity.class, started(a));
		assertEquals("房产抵押借款H1006", text(detail, R.id.invest_target));
		assertEquals("11%", text(detail, R.id.annual_income));
		assertEquals("6个月", text(detail, R.id.bid_deadline));
		assertEquals("16.50元", text(detail, R.id.collect_principal));
		// Available falls by 270, not 300, because 30 came from the red packet, which leaves 50 −
		// 30 = 20. The loan's raised total still grows by the full 300.
		money("9730.00", m.available);
		money("20.00", m.rewardMoney);
		assertEquals(raised.add(new BigDecimal("300")), loan.raised);

		click(a, R.id.consult_protocol);
		start(ConsultProtocolActivity.class, next(a));
		click(a, R.id.bond_protocol);
		start(BondProtocolActivity.class, next(a));
	}

	/** A bid of the amount on the loan, sent to the server. */
	private static InvestBidSubmitActivity bid(String borrowId, String amount) {
		// Sends the password set by member(phone, balance), so callers must have created the
		// member through that helper.
		InvestBidSubmitActivity a = bidScreen(borrowId);
		type(a, R.id.bid_amount, amount);
		pay(a, "pay12345");
		return a;
	}

	@Test
	public void bidRefusals() throws InterruptedException {
		// Each refused bid leaves the balance alone; only the accepted 1000 on loan 1001 is
		// charged, hence 59000.00 at the end.
		member("13811110006", 60000);
		bid("1007", "400");
		waitToast("该标的的最小投资额为500.00元");
		bid("1001", "50100");
		waitToast("投资金额大于标的的最大投资额 !");
		bid("1003", "1000");
		// Loan 1003 is refused with a failure dialog rather than a toast, detected by its
		// bid_failure_text view.
		waitFor(new Condition() {
			public boolean holds() {
				return ShadowDialog.getLatestDialog().findViewById(R.id.bid_failure_text) != null;
			}
		});
		// This accepted bid makes the member a past investor, which is why the next bid, on loan
		// 1002, is refused.
		started(bid("1001", "1000"));
		bid("1002", "1000");
		waitToast("此标为新手专享,您已经投资过其他标的，不能投资!");
		money("59000.00", backend.state.memberByLogin("13811110006").available);

		// Clears the trade password of a second member, so submit shows an info dialog instead of
		// the password dialog.
		member("13811110007", 1000).pinPass = null;
		InvestBidSubmitActivity a = bidScreen("1001");
		type(a, R.id.bid_amount, "1000");
		shown(a, R.id.submit_btn, R.id.info);
		assertEquals("您还未设置交易密码,去设置交易密码！", dialogInfo());

		// The screen loads and settles while online, then resumes offline so its reload fails; it
		// must show the network toast and finish.
		final ActivityController<InvestBidSubmitActivity> back = bidShown("1001");
		settle();
		offline(new Runnable() {
			public void run() {
				back.pause().resume();
				waitToast("网络不给力，请稍后重试");
				assertTrue(back.get().isFinishing());
			}
		});
	}

	/** A repaying investment (the loan filled) and an ended one, recorded as the stand-in records bids. */
	private static State.Member investor(String phone) {
		// The balance is 0 because these bids are written straight into state rather than paid
		// through the screen. Taking remaining() fills loan 1014 for the repaying list; loan 1011
		// is filled too, then given status "3", after which the test expects it in the ended list.
		State.Member m = member(phone, 0);
		State.Loan filled = backend.state.loan("1014");
		backend.state.invest(m, filled, filled.remaining(), BigDecimal.ZERO, System.currentTimeMillis());
		State.Loan ended = backend.state.loan("1011");
		backend.state.invest(m, ended, ended.remaining(), BigDecimal.ZERO, System.currentTimeMillis());
		ended.status = "3";
		return m;
	}

	private static ListView shownList(final Activity a, final int id) {
		waitFor(new Condition() {
			public boolean holds() {
				ListView list = (ListView) a.findViewById(id);
				return list != null && list.getAdapter() != null;
			}
		});
		ListView list = (ListView) a.findViewById(id);
		// A fixed 1080×1920 measure and layout gives the list real children, so getChildAt(0)
		// returns a row instead of null.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 1920);
		return list;
	}

	/** Builds the view of the fragment in the container again, as coming back to it does. */
	private static void reattach(FragmentActivity a, int container) {
		FragmentManager fm = a.getSupportFragmentManager();
		Fragment f = fm.findFragmentById(container);
		// Detaching and then attaching makes the fragment rebuild its view;
		// executePendingTransactions runs it now so the caller can check the list at once.
		fm.beginTransaction().detach(f).attach(f).commit();
		fm.executePendingTransactions();
	}

	/** The first row of a month loan, drawn again into a row that showed a day loan, says 个月. */
	private static void assertMonths(ListView list, int unit) {
		// Writing 天 into the row first proves that getView sets the unit on a reused view, not
		// only on a newly inflated one.
		View row = list.getChildAt(0);
		((TextView) row.findViewById(unit)).setText("天");
		list.getAdapter().getView(0, row, list);
		assertEquals("个月", ((TextView) row.findViewById(unit)).getText().toString());
	}

	@Test
	public void job21InvestmentManagement() throws Exception {
		investor("13811110021");
		final InvestmentManagerActivity a = start(InvestmentManagerActivity.class);
		ListView returning = shownList(a, R.id.lv_returning);
		assertEquals(1, returning.getAdapter().getCount());
		View row = returning.getChildAt(0);
		assertEquals("房产抵押借款H1014", ((TextView) row.findViewById(R.id.tv_return_title)).getText().toString());
		assertEquals("0/24", ((TextView) row.findViewById(R.id.tv_return_pogress)).getText().toString());
		assertMonths(returning, R.id.tv_return_month_count);

		// The row's look link starts a viewer on a file. The test checks that the file begins with
		// a PDF header and that the viewer's first text starts with the file name.
		row.findViewById(R.id.tv_return_look).performClick();
		Intent open = started(a);
		MuPDFActivity viewer = start(MuPDFActivity.class, open);
		File pdf = new File(open.getData().getPath());
		assertTrue(new String(Files.readAllBytes(pdf.toPath()), "US-ASCII").startsWith("%PDF-1.4"));
		assertTrue(((TextView) ((android.view.ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0))
				.getText().toString().startsWith(pdf.getName()));

		reattach(a, R.id.tabs_fragment_container);
		assertEquals(1, shownList(a, R.id.lv_returning).getAdapter().getCount());

		// Switches to the ended tab, which must list only loan 1011.
		click(a, R.id.rl_returned_over);
		ListView over = shownList(a, R.id.lv_over);
		assertEquals(1, over.getAdapter().getCount());
		assertEquals("房产抵押借款H1011", ((TextView) over.getChildAt(0).findViewById(R.id.tv_over_title)).getText().toString());
		assertMonths(over, R.id.tv_over_month_count);
		reattach(a, R.id.tabs_fragment_container);
		assertEquals(1, shownList(a, R.id.lv_over).getAdapter().getCount());
	}

	@Test
	public void job22Funds() {
		State.Member m = member("13811110022", 10000);
		started(bid("1010", "1000"));
		// a withdrawal waiting for its check, as member/funds/memberWithdrawCash leaves it
		m.available = m.available.subtract(new BigDecimal("500"));
		m.frozen = m.frozen.add(new BigDecimal("500"));
		backend.state.record(m, "2", new BigDecimal("500"), BigDecimal.ZERO);

		// The totals add up as 8500 available + 500 frozen + 1000 invested = 10000: the bid took
		// 1000, and the withdrawal moved 500 from available to frozen.
		FundsDetailActivity f = start(FundsDetailActivity.class);
		waitText(f, R.id.tv_total_asset, "10000.00");
		assertEquals("8500.00", text(f, R.id.tv_canuse_money));
		assertEquals("500.00", text(f, R.id.tv_freeze_money));
		assertEquals("1000.00", text(f, R.id.tv_total_invest));
		assertEquals("10000.00", text(f, R.id.tv_total_recharge));
		assertEquals("500.00", text(f, R.id.tv_total_withdraw));
		assertEquals("1000.00", text(f, R.id.tv_prepare_principal));

		click(f, R.id.bt_record_recharge);
		FundsRecordManagerActivity r = start(FundsRecordManagerActivity.class, next(f));
		// Three rows, one per tab filtered below: the credited recharge, the withdrawal and the
		// bid.
		assertEquals(3, shownList(r, R.id.moneyListview).getAdapter().getCount());
		reattach(r, R.id.fragment_moneyrecord);
		assertEquals(3, shownList(r, R.id.moneyListview).getAdapter().getCount());
		String[][] tabs = { { "充值记录", "充值总额:10000.00元" }, { "提现记录", "提现总额 :500.00元" }, { "投资记录", "投资总额:1000.00元" } };
		for (String[] tab : tabs) {
			click(r, R.id.rl_pop);
			// Each click on rl_pop shows the popup again, so it is fetched every round; the item
			// is matched by its text, not its position.
			PopupWindow popup = Shadows.shadowOf(r.getApplication()).getLatestPopupWindow();
			View item = null;
			for (int id : new int[] { R.id.text_first, R.id.text_second, R.id.text_third }) {
				TextView t = (TextView) popup.getContentView().findViewById(id);
				if (tab[0].equals(t.getText().toString())) {
					item = t;
				}
			}
			// If no item carries the tab's title, item stays null and this click throws, which
			// fails the test.
			item.performClick();
			// Maps the chosen tab's title to the list that tab shows.
			int list = tab[0].equals("充值记录") ? R.id.rechargeListview
					: tab[0].equals("提现记录") ? R.id.withdrawListview : R.id.investListview;
			assertEquals(1, shownList(r, list).getAdapter().getCount());
			assertEquals(tab[1], text(r, R.id.text_total_money));
			reattach(r, R.id.fragment_moneyrecord);
			assertEquals(1, shownList(r, list).getAdapter().getCount());
			assertEquals(tab[1], text(r, R.id.text_total_money));
		}
	}

	@Test
	public void expiredLoginGoesToLogin() {
		// Each of the four screens is given a token that the backend refuses, so each must start
		// LoginActivity. The records screen also never gets an adapter.
		MelriliaApplication.getInstance().setToken(State.encrypt("expired"));
		Activity[] screens = { start(InvestBidSubmitActivity.class, new Intent().putExtra("borrowId", "1001")),
				start(InvestmentManagerActivity.class), start(FundsDetailActivity.class), start(FundsRecordManagerActivity.class) };
		for (Activity a : screens) {
			assertEquals(LoginActivity.class.getName(), started(a).getComponent().getClassName());
		}
		assertNull(((ListView) screens[3].findViewById(R.id.moneyListview)).getAdapter());
	}
}
