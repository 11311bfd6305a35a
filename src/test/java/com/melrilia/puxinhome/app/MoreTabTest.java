/*
 * Drives the more tab in Robolectric. The FAQ list keeps at most one answer open. The contact
 * dialog's left button only closes it, while its right button places a call. The feedback screen
 * counts down a 300-character limit and lets a member store only three entries a day.
 */
package com.melrilia.puxinhome.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.State.Feedback;
import backend.State.Member;

import com.melrilia.puxinhome.AppTestCase;
import com.melrilia.puxinhome.app.activity.CommonProblemActivity;
import com.melrilia.puxinhome.app.activity.FeedBackActivity;
import com.melrilia.puxinhome.app.view.MoreShowDialog;

/** Job 23: the "more" tab's FAQ, feedback and contact dialog. */
public class MoreTabTest extends AppTestCase {

	/**
	 * Clicks the group's flat position with the group index as id, as a tap on its header would,
	 * so the list's own click handling decides whether the group expands or collapses.
	 */
	private static void tapGroup(ExpandableListView list, int group) {
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), group);
	}

	@Test
	public void faqKeepsOneAnswerOpenAndContactCalls() {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.rl_common_quest);
		CommonProblemActivity faq = start(CommonProblemActivity.class, next(main));
		ExpandableListView list = (ExpandableListView) faq.findViewById(R.id.faq_list);
		tapGroup(list, 0);
		assertTrue(list.isGroupExpanded(0));
		tapGroup(list, 2);
		// Opening group 2 closes group 0, so only one answer stays open.
		assertFalse(list.isGroupExpanded(0));
		assertTrue(list.isGroupExpanded(2));
		// Tapping the open group closes it, and a third tap opens it again.
		tapGroup(list, 2);
		assertFalse(list.isGroupExpanded(2));
		tapGroup(list, 2);
		assertTrue(list.isGroupExpanded(2));

		click(main, R.id.rl_callme);
		MoreShowDialog dialog = (MoreShowDialog) ShadowDialog.getLatestDialog();
		// The left button only dismisses the dialog: no activity starts, so next returns null.
		dialog.left.performClick();
		assertFalse(dialog.isShowing());
		assertNull(next(main));
		click(main, R.id.rl_callme);
		dialog = (MoreShowDialog) ShadowDialog.getLatestDialog();
		assertEquals("呼叫", dialog.right.getText().toString());
		dialog.right.performClick();
		Intent call = next(main);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-000—0000", call.getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void feedbackCountsDownAndIsStoredThreeTimesADay() {
		Member m = logIn(member("13700000023"));
		MainActivity main = start(MainActivity.class);
		click(main, R.id.rl_Suggestions);
		Intent open = next(main);
		FeedBackActivity feedback = start(FeedBackActivity.class, open);
		View placeholder = feedback.findViewById(R.id.tv_feedback);

		// Two whitespace characters leave 300 - 2 = 298 and hide the placeholder. Submitting them
		// is still refused with a toast, and the screen stays open.
		type(feedback, R.id.et_feed_back, " \n");
		assertEquals("298", text(feedback, R.id.text_hint));
		assertEquals(View.INVISIBLE, placeholder.getVisibility());
		click(feedback, R.id.bt_back_commit);
		assertEquals("请您留下宝贵意见", toast());
		assertFalse(feedback.isFinishing());

		EditText input = (EditText) feedback.findViewById(R.id.et_feed_back);
		// new char[300] holds 300 NUL characters, so this sets 300 copies of one character. The
		// appended 301st is rejected, which leaves the length at 300 and the counter at 0.
		input.setText(new String(new char[300]).replace('\0', '好'));
		input.setSelection(300);
		input.getText().append("多");
		assertEquals(300, input.length());
		assertEquals("0", text(feedback, R.id.text_hint));
		type(feedback, R.id.et_feed_back, "");
		assertEquals("300", text(feedback, R.id.text_hint));
		assertEquals(View.VISIBLE, placeholder.getVisibility());

		// Each round opens a fresh screen from the same intent. The screen finishes even on the
		// fourth, refused, submit, which gets the daily-limit toast.
		for (int i = 1; i <= 4; i++) {
			final FeedBackActivity screen = start(FeedBackActivity.class, open);
			type(screen, R.id.et_feed_back, "意见" + i);
			click(screen, R.id.bt_back_commit);
			waitFor(new Condition() {
				public boolean holds() {
					return screen.isFinishing();
				}
			});
			assertEquals(i < 4 ? "提交成功" : "当日仅限三次提交机会", toast());
		}
		List<String> stored = new ArrayList<String>();
		for (Feedback f : backend.state.feedbacks) {
			if (f.memberId == m.id) {
				stored.add(f.content);
			}
		}
		assertEquals("[意见1, 意见2, 意见3]", stored.toString());
	}
}
