/*
 * Tests the bank card, recharge and withdrawal screens against the backend's in-JVM state. Each
 * test creates a logged-in member and starts each screen by hand from the intent the previous
 * screen sent. Results such as a picked card reach their caller only through an explicit
 * receiveResult call. Checks cover both the screen texts and the records the backend keeps. The
 * helpers idle the main looper until network answers, toasts or result dialogs appear.
 */
package com.melrilia.puxinhome.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.State;
import backend.State.Card;
import backend.State.Member;

import com.melrilia.puxinhome.AppTestCase;
import com.melrilia.puxinhome.app.activity.BankCardActivity;
import com.melrilia.puxinhome.app.activity.BindBankCardActivity;
import com.melrilia.puxinhome.app.activity.InvestRealNameAuthActivity;
import com.melrilia.puxinhome.app.activity.InvestRechargeActivity;
import com.melrilia.puxinhome.app.activity.JdWebViewActivity;
import com.melrilia.puxinhome.app.activity.MyBankCardActivity;
import com.melrilia.puxinhome.app.activity.SelectBankCardActivity;
import com.melrilia.puxinhome.app.activity.WithDrawRulesActivity;
import com.melrilia.puxinhome.app.activity.WithdrawDepositActivity;
import com.melrilia.puxinhome.app.activity.WithdrawInputPswActivity;
import com.melrilia.puxinhome.common.view.AlertDialogUtil;

/** Jobs 18 to 20: bank cards, recharge to the cashier page, withdrawal with its fee. */
public class CardFundsJobsTest extends AppTestCase {

	/** The card of members that get one without binding it. */
	private static final String CARD = "6217000000000000012";

	/** A verified member with phone and trade password, logged in; with CARD of 中国银行 if asked. */
	private static Member member(String phone, boolean card) {
		// Calls the one-argument overload inherited from AppTestCase, which creates the account.
		// The fields set here give it a real name, an ID number and a trade password before logIn
		// stores its token.
		Member m = member(phone);
		m.realName = "赵敏";
		m.idcard = "11010519491231002X";
		m.pinPass = "pay12345";
		// The card goes straight into the server's list, so the app sees it without going through
		// the bind flow.
		if (card) {
			Card c = new Card();
			c.bankName = "中国银行";
			c.bankNum = CARD;
			m.cards.add(c);
		}
		return logIn(m);
	}

	/** Waits for the result dialog (dialog_result_tip) showing the text. */
	private static void waitForDialog(final String value) {
		waitFor(new Condition() {
			public boolean holds() {
				return value.equals(dialogInfo());
			}
		});
	}

	/** Clicks the list row at the adapter position as the user would. */
	private static void clickRow(ListView list, int position) {
		// performItemClick hands the list's OnItemClickListener a freshly built row view, with the
		// position used as both the position and the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Opens MyBankCardActivity as a caller starts it and picks the card in the row: the result. */
	private static Intent pickMyCard(Intent pick, final int row) {
		MyBankCardActivity cards = start(MyBankCardActivity.class, pick);
		final ListView list = (ListView) cards.findViewById(R.id.lv_my_bankcard);
		waitFor(new Condition() {
			public boolean holds() {
				// For row 0 this needs at least two entries, so the card list must have loaded
				// before the click.
				return list.getAdapter() != null && list.getAdapter().getCount() > row + 1;
			}
		});
		clickRow(list, row);
		// The pick is read from the finished screen's result rather than delivered, and callers
		// pass it on themselves with receiveResult.
		assertEquals(Activity.RESULT_OK, shadowOf(cards).getResultCode());
		return shadowOf(cards).getResultIntent();
	}

	@Test
	public void job18BindCardListPickAndBanks() {
		Member m = member("13700000018", false);
		MyBankCardActivity cards = start(MyBankCardActivity.class);
		final ListView list = (ListView) cards.findViewById(R.id.lv_my_bankcard);
		waitFor(new Condition() {
			public boolean holds() {
				return list.getAdapter() != null;
			}
		});
		// With no card bound yet, the add-card control is taken from row 0.
		list.getAdapter().getView(0, null, list).findViewById(R.id.ll_add_bankcard).performClick();
		// The click only records an intent; started waits for that intent, and the bind screen is
		// then built from it.
		BindBankCardActivity bind = start(BindBankCardActivity.class, started(cards));
		// The name shown is the realName set in member(), so seeing it means the bind screen's
		// request has been answered.
		waitText(bind, R.id.tv_bindcard_name, "赵敏");

		click(bind, R.id.ll_bindcard_cardtype);
		Intent pick = next(bind);
		SelectBankCardActivity select = start(SelectBankCardActivity.class, pick);
		ListView banks = (ListView) select.findViewById(R.id.bank_list);
		clickRow(banks, 1);
		// Picking twice checks that the later choice wins. Binding row 3 again into the same
		// recycled view then shows its selection icon.
		clickRow(banks, 3);
		View chosen = banks.getAdapter().getView(3, null, banks);
		banks.getAdapter().getView(3, chosen, banks);
		assertEquals(View.VISIBLE, chosen.findViewById(R.id.bank_select_icon).getVisibility());
		click(select, R.id.submit_btn);
		// The chosen bank comes back as an activity result under the same request intent the bind
		// screen sent.
		shadowOf(bind).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		assertEquals("中国银行", text(bind, R.id.tv_bindcard_cardtype));

		type(bind, R.id.et_bindcard_cardnum, "62220202");
		click(bind, R.id.tv_bindcard_commit);
		// Eight digits are refused locally, so the toast is already there. The two 19-digit
		// numbers that follow differ only in their last digit: the one ending in 7 is refused
		// after a wait, and the one ending in 6 is bound.
		assertEquals("银行卡号格式错误!", toast());
		type(bind, R.id.et_bindcard_cardnum, "6222020200000000007");
		click(bind, R.id.tv_bindcard_commit);
		waitToast("请填写正确的银行卡号!");
		type(bind, R.id.et_bindcard_cardnum, "6222020200000000006");
		click(bind, R.id.tv_bindcard_commit);
		waitForDialog("银行卡绑定成功");
		// The dialog's OK button is reached through a static field of AlertDialogUtil, and
		// pressing it finishes the bind screen.
		AlertDialogUtil.ok.performClick();
		assertTrue(bind.isFinishing());
		assertEquals("中国银行", m.cards.get(0).bankName);

		// When started with the bankInfo extra, the card list returns the clicked card's name and
		// number as its result.
		Intent picked = pickMyCard(new Intent().putExtra("bankInfo", "bankInfo"), 0);
		assertEquals("中国银行", picked.getStringExtra("bankCardName"));
		assertEquals("6222020200000000006", picked.getStringExtra("bankCardNum"));
		Card minsheng = new Card();
		minsheng.bankName = "民生银行";
		minsheng.bankNum = "6226220000000000019";
		// A card added on the server after binding appears as row 1 the next time the list loads.
		m.cards.add(minsheng);
		assertEquals("民生银行", pickMyCard(new Intent().putExtra("bankInfo", "bankInfo"), 1).getStringExtra("bankCardName"));

		BankCardActivity bankList = start(BankCardActivity.class);
		ListView icons = (ListView) bankList.findViewById(R.id.bank_list);
		assertEquals(14 + 2, icons.getAdapter().getCount()); // header, the banks, footer
		ImageView icon = (ImageView) icons.getAdapter().getView(1, null, icons).findViewById(R.id.bank_item_icon);
		assertNotNull(icon.getDrawable());
	}

	@Test
	public void job19RechargeOpensCashierPage() {
		Member m = member("13700000019", true);
		// The credit gives the balance the recharge screen shows as 500.00.
		backend.state.credit("13700000019", 500);
		InvestRechargeActivity recharge = start(InvestRechargeActivity.class);
		waitText(recharge, R.id.account_balence, "500.00");
		assertEquals("赵敏 11010519491231002X", text(recharge, R.id.real_name_edit));
		click(recharge, R.id.select_bank_layout);
		Intent pick = next(recharge);
		shadowOf(recharge).receiveResult(pick, Activity.RESULT_OK, pickMyCard(pick, 0));
		// Row 0 is the member's only card, so its number fills the bank field.
		assertEquals(CARD, text(recharge, R.id.bank_number_edit));
		assertEquals("单笔限额：10000元，单日限额：10000元", text(recharge, R.id.limit_amount));

		type(recharge, R.id.recharge_amount_edit, "50");
		click(recharge, R.id.submit_btn);
		// 50 is below the 100 minimum and 50001 is above the maximum; both get toasts and no page
		// opens.
		waitToast("充值金额不能小于100元");
		type(recharge, R.id.recharge_amount_edit, "50001");
		click(recharge, R.id.submit_btn);
		waitToast("充值大于最大充值金额");
		type(recharge, R.id.recharge_amount_edit, "200");
		click(recharge, R.id.submit_btn);
		// Recharge moves no money by itself. The cashier HTML comes back in the webContent extra,
		// with the amount and the card shown as 尾号 followed by its last four digits, which are
		// 0012 for CARD.
		Intent web = started(recharge);
		assertEquals(JdWebViewActivity.class.getName(), web.getComponent().getClassName());
		String page = web.getStringExtra("webContent");
		assertTrue(page, page.contains("支付金额：200.00元") && page.contains("中国银行 尾号0012"));
		JdWebViewActivity jd = start(JdWebViewActivity.class, web);
		WebView view = (WebView) jd.findViewById(R.id.jd_webview);
		// The web screen loads exactly that HTML through loadDataWithBaseURL, and the balance
		// afterwards is still 500.00.
		assertEquals(page, shadowOf(view).getLastLoadDataWithBaseURL().data);
		assertEquals("500.00", State.money(m.available));

		// The real-name screen's submit also leads to a cashier page, here for a fixed 0.01.
		InvestRealNameAuthActivity old = start(InvestRealNameAuthActivity.class);
		click(old, R.id.submit_btn);
		page = started(old).getStringExtra("webContent");
		assertTrue(page, page.startsWith("<!DOCTYPE html PUBLIC") && page.contains("支付金额：0.01元"));
	}

	@Test
	public void job20WithdrawWithFeeCodeAndTradePassword() {
		Member m = member("13700000020", true);
		Card other = new Card();
		other.bankName = "兴业银行";
		other.bankNum = "6229090000000000018";
		m.cards.add(other);
		m.feeFree = State.dec("300");
		// Kept as a controller so that the same screen can be paused and resumed later to reload.
		ActivityController<WithdrawDepositActivity> shown = Robolectric.buildActivity(WithdrawDepositActivity.class).setup();
		WithdrawDepositActivity withdraw = shown.get();
		waitText(withdraw, R.id.tv_withdraw_balance, "0.00");
		assertEquals(CARD, text(withdraw, R.id.tv_withdraw_banknum));
		click(withdraw, R.id.ll_withdraw_bankinfo);
		Intent pick = next(withdraw);
		// Row 1 is the 兴业银行 card added above.
		shadowOf(withdraw).receiveResult(pick, Activity.RESULT_OK, pickMyCard(pick, 1));
		backend.state.credit("13700000020", 1000);
		// Pause and resume make the screen fetch the balance again, which now reads 1000.00 after
		// the credit. The card picked earlier stays selected.
		shown.pause().resume();
		waitText(withdraw, R.id.tv_withdraw_balance, "1000.00");
		assertEquals(other.bankNum, text(withdraw, R.id.tv_withdraw_banknum));
		type(withdraw, R.id.et_withdraw_input, "200");
		// With feeFree at 300, a withdrawal of 200 shows no fee. A withdrawal of 500 shows a fee
		// of 5.70, leaving 494.30, that is 500 − 5.70, to be paid out.
		assertEquals("0.00", text(withdraw, R.id.tv_withdraw_factorage));
		type(withdraw, R.id.et_withdraw_input, "500");
		assertEquals("5.70", text(withdraw, R.id.tv_withdraw_factorage));
		assertEquals("494.30", text(withdraw, R.id.tv_withdraw_factorage_money));
		type(withdraw, R.id.et_withdraw_input, "1200");
		click(withdraw, R.id.bt_withdraw_commit);
		// 1200 is more than the 1000 balance and is refused locally with a toast.
		assertEquals("提现金额不能大于账户余额！", toast());
		// The title bar's right button opens the withdrawal rules.
		click(withdraw, R.id.rightBar);
		WithDrawRulesActivity rules = start(WithDrawRulesActivity.class, next(withdraw));
		assertEquals("提现规则", text(rules, R.id.titleBar));

		type(withdraw, R.id.et_withdraw_input, "500");
		click(withdraw, R.id.bt_withdraw_commit);
		Intent toPassword = started(withdraw);
		assertEquals("兴业银行 " + other.bankNum, toPassword.getStringExtra("bankName") + " " + toPassword.getStringExtra("bankNum"));
		WithdrawInputPswActivity psw = start(WithdrawInputPswActivity.class, toPassword);
		click(psw, R.id.bt_withdraw_input_commit);
		assertEquals("验证码或交易密码不能为空", toast());
		Dialog loading = ShadowDialog.getLatestDialog();
		// Empty fields are refused at once, before any loading dialog is shown.
		assertTrue(loading == null || !loading.isShowing());
		click(psw, R.id.bt_withdraw_getyzm);
		waitToast("验证码已发送！");
		// The code is read from the backend's record of the last code sent to that phone.
		type(psw, R.id.et_withdraw_inputyzm, backend.state.lastCode("13700000020"));
		type(psw, R.id.et_withdraw_inputpsw, "pay54321");
		click(psw, R.id.bt_withdraw_input_commit);
		// The server rejects pay54321; the member's pinPass, pay12345, succeeds.
		waitToast("支付密码错误！");
		type(psw, R.id.et_withdraw_inputpsw, "pay12345");
		click(psw, R.id.bt_withdraw_input_commit);
		waitForDialog("申请提现成功,待审核");
		AlertDialogUtil.tradePsw_ok.performClick();
		assertTrue(psw.isFinishing());

		// Record 1 is the withdrawal, type 2, with a fee of 5.70. Its 500 is frozen, so a new
		// screen shows the remaining 500.00.
		State.FundRecord record = backend.state.recordsOf(m).get(1);
		assertEquals("2", record.type);
		assertEquals("500.00 5.70", State.money(record.money) + " " + State.money(record.fee));
		assertEquals("500.00", State.money(m.frozen));
		withdraw = start(WithdrawDepositActivity.class);
		waitText(withdraw, R.id.tv_withdraw_balance, "500.00");
		// With the backend down, the balance load fails with 联网失败. No balance arrives, so even 500
		// is refused as more than the balance.
		offline(new Runnable() {
			public void run() {
				WithdrawDepositActivity down = start(WithdrawDepositActivity.class);
				waitToast("联网失败");
				type(down, R.id.et_withdraw_input, "500");
				click(down, R.id.bt_withdraw_commit);
				assertEquals("提现金额不能大于账户余额！", toast());
			}
		});
	}
}
