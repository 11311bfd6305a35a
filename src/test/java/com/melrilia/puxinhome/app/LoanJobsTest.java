/*
 * Checks the home tab's loan cards, the paged loan list, a loan's detail with its description,
 * repayment-plan and bid-record screens, and the update prompt. Loans come preset in
 * backend.state, and some are edited under its lock before a screen loads them. waitRows expects
 * two adapter rows beyond the data, so the first data row is child 1. open and opened check that a
 * click's intent names the expected screen and borrowId before starting it. Pull-to-refresh is
 * driven by raw touch events and paging by footer clicks.
 */
package com.melrilia.puxinhome.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.File;
import java.math.BigDecimal;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.State;

import com.melrilia.puxinhome.AppTestCase;
import com.melrilia.puxinhome.app.activity.FigerInvestDetailActivity;
import com.melrilia.puxinhome.app.activity.InvestBidRecordActivity;
import com.melrilia.puxinhome.app.activity.InvestLendDescribeActivity;
import com.melrilia.puxinhome.app.activity.InvestPaymentPlayActivity;
import com.melrilia.puxinhome.app.activity.picViewPagerActivity;
import com.melrilia.puxinhome.app.view.ShowDialog;

/** Jobs 2, 3, 4 and 24: the loans on the home tab and in the list, a loan's detail screens, the version check. */
public class LoanJobsTest extends AppTestCase {

	/**
	 * The adapter holds two rows besides the data, so 10 loans means a count of 12.
	 */
	private static void waitRows(final ListView list, final int rows) {
		waitFor(new Condition() {
			public boolean holds() {
				return list.getAdapter().getCount() == rows + 2;
			}
		});
	}

	/** Clicks the view, checks that this opens the screen for the loan, and opens it. */
	private static <T extends Activity> T open(Activity from, int id, Class<T> cls, String borrowId) {
		click(from, id);
		return opened(from, cls, borrowId);
	}

	private static <T extends Activity> T opened(Activity from, Class<T> cls, String borrowId) {
		// Checking the class and borrowId before starting keeps a click that opens the wrong
		// screen or loan from passing unnoticed.
		Intent intent = next(from);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		assertEquals(borrowId, intent.getStringExtra("borrowId"));
		return start(cls, intent);
	}

	private static String row(ListView list, int child, int id) {
		return ((TextView) list.getChildAt(child).findViewById(id)).getText().toString();
	}

	private static void touch(View view, int action, float y) {
		// x stays at 100 and only y changes, so a move from 100 to 500 is a downward pull.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
	}

	private static boolean updatePrompted() {
		// Looks at every dialog shown so far, not only the latest one.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			TextView info = (TextView) dialog.findViewById(R.id.info);
			if (info != null && info.getText().toString().startsWith("发现新版本")) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void homeTabShowsEachTermsLoan() {
		State.Loan six = backend.state.loan("1006");
		// Both fields change inside the state's monitor, so anything reading under the same lock
		// sees them change together.
		synchronized (backend.state) {
			six.drm = "1"; // 150 days at the first load, 6 months at the next
			six.duration = 150;
		}
		ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = shown.get();
		waitText(main, R.id.tv_tecoding, "车辆抵押借款A1001");
		assertEquals("100000", text(main, R.id.tv_thr_brrownum));
		assertEquals("3", text(main, R.id.tv_thr_month));
		assertEquals("9.60", text(main, R.id.tv_thr_earnings));
		assertEquals("45", text(main, R.id.tv_thr_brrowprogress));
		assertEquals("立即投资", text(main, R.id.bt_thr_investment));
		waitText(main, R.id.tv_secoding, "房产抵押借款H1006");
		assertEquals("21", text(main, R.id.tv_six_brrowprogress));
		// The number and unit sit in two views, so they are joined to compare against 150天.
		assertEquals("150天", text(main, R.id.tv_six_month) + text(main, R.id.tv_six_count));
		synchronized (backend.state) {
			six.drm = "2";
			six.duration = 6;
		}
		// Pausing and resuming reloads the cards, which now read drm "2" with duration 6 and show
		// months.
		shown.pause().resume();
		waitText(main, R.id.tv_six_month, "6");
		assertEquals("个月", text(main, R.id.tv_six_count));

		synchronized (backend.state) {
			// The bid on loan 1010 is made before its tab is opened, so the tab's load includes
			// it.
			State.Member m = backend.state.addMember("13700000021", "abc12345");
			backend.state.invest(m, backend.state.loan("1010"), new BigDecimal("30000"), BigDecimal.ZERO, System.currentTimeMillis());
		}
		click(main, R.id.bt_nine);
		// Clicking bt_nine moves the pager to page 2 and colours the button holo_red_light.
		assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_progress)).getCurrentItem());
		waitText(main, R.id.tv_nine_necoding, "房产抵押借款H1010");
		assertEquals("30", text(main, R.id.tv_nine_brrowprogress));
		assertEquals(main.getResources().getColor(android.R.color.holo_red_light),
				((TextView) main.findViewById(R.id.bt_nine)).getCurrentTextColor());
		assertEquals("300000", text(main, R.id.tv_nine_brrownum));
		assertEquals("12.50", text(main, R.id.tv_nine_earnings));

		open(main, R.id.bt_thr_investment, FigerInvestDetailActivity.class, "1001");
	}

	@Test
	public void listTabPagesRefreshesAndOpensALoan() {
		final MainActivity main = start(MainActivity.class);
		((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick();
		ListView list = (ListView) main.findViewById(R.id.invest_list);
		waitRows(list, 10);
		assertEquals("车辆抵押借款A1001", row(list, 1, R.id.house_real_worth));
		assertEquals("按月付息，到期还本 ", row(list, 1, R.id.payment_ways));
		assertEquals("100000", row(list, 1, R.id.payment_money));
		assertEquals("9.60", row(list, 1, R.id.payment_rate));

		// Selecting the last row and idling the looper lays out the footer so it can be clicked.
		// Each click loads another page: 10 rows, then 14, then still 14 with the footer visible
		// again, which gives a count of 14 + 2 = 16.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		click(main, R.id.xlistview_footer_content);
		waitRows(list, 14);
		click(main, R.id.xlistview_footer_content);
		waitFor(new Condition() {
			public boolean holds() {
				return main.findViewById(R.id.xlistview_footer_content).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(16, list.getAdapter().getCount());
		// The position counts the leading extra row, and the intent must name loan 1012.
		list.performItemClick(null, 11, 11);
		opened(main, FigerInvestDetailActivity.class, "1012");

		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// A pull from the top refreshes the list back to its first page of 10 rows.
		touch(list, MotionEvent.ACTION_DOWN, 100);
		touch(list, MotionEvent.ACTION_MOVE, 500);
		touch(list, MotionEvent.ACTION_UP, 500);
		waitRows(list, 10);
		list.performItemClick(list.getChildAt(2), 2, 2);
		opened(main, FigerInvestDetailActivity.class, "1002");
	}

	@Test
	public void detailShowsTheLoanItsDescriptionPlanAndBids() {
		State.Loan loan = backend.state.loan("1007");
		synchronized (backend.state) {
			State.Member m = backend.state.addMember("13700000041", "abc12345");
			backend.state.invest(m, loan, new BigDecimal("1000"), BigDecimal.ZERO, System.currentTimeMillis());
		}
		FigerInvestDetailActivity detail = start(FigerInvestDetailActivity.class, new Intent().putExtra("borrowId", "1007"));
		waitText(detail, R.id.house_real_worth, "经营借款B1007");
		assertEquals("120000", text(detail, R.id.lend_money));
		assertEquals("10.50", text(detail, R.id.annual_income));
		assertEquals("4", text(detail, R.id.lend_deadline));
		assertEquals("等额本息", text(detail, R.id.payment_ways));
		assertEquals("满标次日计息", text(detail, R.id.calculate_ways));
		assertEquals(State.day(loan.onlineTime), text(detail, R.id.release_date));
		// Progress is 1000 / 120000 = 0.83%, from the single bid placed above.
		assertEquals("0.83", text(detail, R.id.tv_thr_brrowprogress));
		assertEquals("立即投标", text(detail, R.id.bid_btn));

		InvestLendDescribeActivity describe = open(detail, R.id.lend_describe, InvestLendDescribeActivity.class, "1007");
		waitText(describe, R.id.personal_situation, loan.borrowSelf);
		assertEquals(loan.borrowUse, text(describe, R.id.lend_use));
		assertEquals(loan.borrowBreif, text(describe, R.id.lend_describe));
		assertEquals(loan.borrowRisk, text(describe, R.id.pawn_info));
		GridView grid = (GridView) describe.findViewById(R.id.grid);
		assertEquals(2, grid.getAdapter().getCount());
		// Clicking the second image opens the viewer on page 1; the wait holds until both pages
		// have drawables.
		grid.performItemClick(null, 1, 1);
		picViewPagerActivity viewer = start(picViewPagerActivity.class, next(describe));
		final ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewPager);
		assertEquals(1, pager.getCurrentItem());
		waitFor(new Condition() {
			public boolean holds() {
				return pager.getChildCount() == 2 && ((ImageView) pager.getChildAt(0)).getDrawable() != null
						&& ((ImageView) pager.getChildAt(1)).getDrawable() != null;
			}
		});

		InvestPaymentPlayActivity plan = open(detail, R.id.payment_play, InvestPaymentPlayActivity.class, "1007");
		// Loan 1007 is still raising money, so the plan shows repayment_state and hides the list.
		assertEquals(View.VISIBLE, plan.findViewById(R.id.repayment_state).getVisibility());
		assertEquals(View.GONE, plan.findViewById(R.id.payment_play_list).getVisibility());

		InvestBidRecordActivity bids = open(detail, R.id.bid_record, InvestBidRecordActivity.class, "1007");
		ListView bidList = (ListView) bids.findViewById(R.id.payment_bid_list);
		waitRows(bidList, 1);
		assertEquals("137****0041", row(bidList, 1, R.id.bid_user_name));
		assertEquals("1000.00", row(bidList, 1, R.id.bid_money_amount));

		loan = backend.state.loan("1004");
		detail = start(FigerInvestDetailActivity.class, new Intent().putExtra("borrowId", "1004"));
		waitText(detail, R.id.bid_btn, "还款中");
		plan = open(detail, R.id.payment_play, InvestPaymentPlayActivity.class, "1004");
		ListView planList = (ListView) plan.findViewById(R.id.payment_play_list);
		waitRows(planList, 3);
		// The first repayment falls one month after the loan's full time, and the plan's first row
		// must show that day.
		Calendar first = Calendar.getInstance();
		first.setTimeInMillis(loan.fullTime);
		first.add(Calendar.MONTH, 1);
		assertEquals(State.day(first.getTimeInMillis()), row(planList, 1, R.id.repayment_time));
		assertEquals("600.00", row(planList, 1, R.id.repayment_amount));
		assertEquals("已还款", row(planList, 1, R.id.repayment_status));
		assertEquals("80600.00", row(planList, 3, R.id.repayment_amount));
		assertEquals("还款中", row(planList, 3, R.id.repayment_status));
	}

	@Test
	public void newerVersionOnTheServerBringsUpTheUpdatePrompt() {
		MainActivity same = start(MainActivity.class);
		waitText(same, R.id.tv_tecoding, "车辆抵押借款A1001");
		// Waits over a second of wall-clock time, so a prompt for the unchanged version would have
		// had time to show.
		final long later = System.currentTimeMillis() + 1000;
		waitFor(new Condition() {
			public boolean holds() {
				return System.currentTimeMillis() > later;
			}
		});
		assertEquals(false, updatePrompted());

		// Raising lastVersion makes the next MainActivity show the prompt; its left button starts
		// an install view of a non-empty APK file.
		backend.state.lastVersion = "1.1";
		MainActivity newer = start(MainActivity.class);
		waitFor(new Condition() {
			public boolean holds() {
				return updatePrompted();
			}
		});
		ShowDialog.left.performClick();
		Intent install = started(newer);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(true, new File(install.getData().getPath()).length() > 0);
	}

	@Test
	public void detailShowsNotYetOpenAndEndedLoansAndAnUnknownOne() {
		FigerInvestDetailActivity detail = start(FigerInvestDetailActivity.class, new Intent().putExtra("borrowId", "1011"));
		// Loan 1011 has not opened yet, so the button shows its open time, the wait icon shows and
		// the progress circle is gone.
		waitText(detail, R.id.bid_btn, "开标时间：" + State.time(backend.state.loan("1011").onlineTime));
		assertEquals("满标，募集期到期计息", text(detail, R.id.calculate_ways));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.wait_icon).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.circle_progress_frame).getVisibility());

		detail = start(FigerInvestDetailActivity.class, new Intent().putExtra("borrowId", "1005"));
		waitText(detail, R.id.bid_btn, "已结束");
		assertEquals("100", text(detail, R.id.tv_thr_brrowprogress));

		// Asking for loan 9999 gives the same network toast as a failed load.
		start(FigerInvestDetailActivity.class, new Intent().putExtra("borrowId", "9999"));
		waitToast("网络不给力，请稍后重试");
	}

	@Test
	public void repayPlanOfAFailedLoanIsFailed() {
		// The status travels in the intent with borrowId; the plan then has one row, marked 流标.
		Intent intent = new Intent().putExtra("borrowId", "1009").putExtra("borrowStatus", "3");
		ListView plan = (ListView) start(InvestPaymentPlayActivity.class, intent).findViewById(R.id.payment_play_list);
		waitRows(plan, 1);
		assertEquals("92958.90", row(plan, 1, R.id.repayment_amount));
		assertEquals("流标", row(plan, 1, R.id.repayment_status));
	}
}
