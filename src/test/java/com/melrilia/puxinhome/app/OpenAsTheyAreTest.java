/*
 * Starts several account screens without this test logging a member in, then checks what their
 * buttons do. Code buttons begin a 60-second countdown and disable themselves. Submit buttons show
 * a result dialog that its OK button closes. Next and forget links start the following screen, and
 * some screens finish along the way.
 */
package com.melrilia.puxinhome.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.melrilia.puxinhome.AppTestCase;
import com.melrilia.puxinhome.app.activity.AuthenTicationActivity;
import com.melrilia.puxinhome.app.activity.ChangeTradePswGetCodeActivity;
import com.melrilia.puxinhome.app.activity.InvestQuickPaymentActivity;
import com.melrilia.puxinhome.app.activity.ModifyMailActivity;
import com.melrilia.puxinhome.app.activity.NewTradePasswordActivity;
import com.melrilia.puxinhome.app.activity.ResetTradePswActivity;
import com.melrilia.puxinhome.common.view.AlertDialogUtil;

/** Job 25: the screens that open as they are, and what their buttons do. */
public class OpenAsTheyAreTest extends AppTestCase {

	/** Clicks a code button and checks that its countdown has started. */
	private static void counts(Activity activity, int id) {
		click(activity, id);
		assertEquals("重新获取（60）", text(activity, id));
		assertFalse(activity.findViewById(id).isEnabled());
	}

	/** The result dialog shows the text; its OK button closes it. */
	private static void resultDialog(String info) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(info, ((TextView) dialog.findViewById(R.id.info)).getText().toString());
		// ok is a static field of AlertDialogUtil; the check relies on it being the button of the
		// dialog just inspected.
		AlertDialogUtil.ok.performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void screensOpenAndTheirButtonsAct() {
		InvestQuickPaymentActivity quick = start(InvestQuickPaymentActivity.class);
		assertEquals("快捷支付", text(quick, R.id.titleBar));
		counts(quick, R.id.getCode_btn);
		// The left title-bar button closes the quick payment screen.
		click(quick, R.id.leftBar);
		assertTrue(quick.isFinishing());

		ModifyMailActivity mail = start(ModifyMailActivity.class);
		assertEquals("修改邮箱", text(mail, R.id.titleBar));
		counts(mail, R.id.getCode_bind_mail);
		click(mail, R.id.submit_bind_mail);
		resultDialog("您的电子邮箱绑定成功");
		// Unlike the reset screen below, closing the mail dialog leaves this screen open.
		assertFalse(mail.isFinishing());

		ChangeTradePswGetCodeActivity change = start(ChangeTradePswGetCodeActivity.class);
		assertEquals("修改交易密码", text(change, R.id.titleBar));
		counts(change, R.id.gb_change_trade_code);
		click(change, R.id.bt_change_trade_next);
		// next takes the started intent, whose component names the screen that was opened.
		assertEquals(NewTradePasswordActivity.class.getName(), next(change).getComponent().getClassName());

		ResetTradePswActivity reset = start(ResetTradePswActivity.class);
		click(reset, R.id.submit_reset_tradepsw);
		resultDialog("交易密码修改成功!");
		// The reset screen finishes once its dialog is closed, and also after its forget link
		// opens the authentication screen.
		assertTrue(reset.isFinishing());
		reset = start(ResetTradePswActivity.class);
		click(reset, R.id.tv_reset_tradepsw_forget);
		assertEquals(AuthenTicationActivity.class.getName(), next(reset).getComponent().getClassName());
		assertTrue(reset.isFinishing());
	}
}
