package com.melrilia.puxinhome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.State.Member;

import com.melrilia.puxinhome.app.R;
import com.melrilia.puxinhome.common.base.MelriliaApplication;

/**
 * Base of the tests: the backend stand-in runs in the test's JVM on the port that the setting
 * names, and the main looper is idled until the HTTP answers have arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected static Backend backend;

	@BeforeClass
	public static void startBackend() {
		backend = Backend.start(Integer.getInteger("backend.port", 18080));
	}

	@AfterClass
	public static void stopBackend() {
		backend.stop();
	}

	/** Runs the steps with the backend stand-in stopped, so that requests fail; a new one starts after. */
	protected static void offline(Runnable steps) {
		stopBackend();
		try {
			steps.run();
		} finally {
			startBackend();
		}
	}

	/**
	 * Screens that load again in onResume send a second request that a test may not wait for; its
	 * answer is let in here, in the test that sent it, rather than in the next test's setup.
	 */
	@After
	public void settle() throws InterruptedException {
		for (int i = 0; i < 15; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public interface Condition {
		boolean holds();
	}

	/** Idles the main looper until the condition holds (10 s at most). */
	protected static void waitFor(Condition condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.holds()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static <T extends Activity> T start(Class<T> cls) {
		return Robolectric.buildActivity(cls).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static void type(Activity activity, int id, String value) {
		((TextView) activity.findViewById(id)).setText(value);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Waits until the view shows the text. */
	protected static void waitText(final Activity activity, final int id, final String value) {
		waitFor(new Condition() {
			public boolean holds() {
				return activity.findViewById(id) != null && value.equals(text(activity, id));
			}
		});
	}

	protected static void waitToast(final String value) {
		waitFor(new Condition() {
			public boolean holds() {
				return value.equals(toast());
			}
		});
	}

	/** Waits for the next activity the given one starts. */
	protected static Intent started(final Activity activity) {
		final Intent[] found = new Intent[1];
		waitFor(new Condition() {
			public boolean holds() {
				found[0] = next(activity);
				return found[0] != null;
			}
		});
		return found[0];
	}

	/** The text of the result dialog (dialog_result_tip) while it shows, else null. */
	protected static String dialogInfo() {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView info = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.info);
		return info == null ? null : info.getText().toString();
	}

	/** A member made on the server with a bound phone, password abc12345. */
	protected static Member member(String phone) {
		synchronized (backend.state) {
			Member m = backend.state.addMember(phone, "abc12345");
			m.phone = phone;
			return m;
		}
	}

	/** Stores the member's login as LoginActivity does. */
	protected static Member logIn(Member m) {
		MelriliaApplication app = MelriliaApplication.getInstance();
		app.setUserName(m.loginName);
		app.setLoginStatus("0");
		app.setToken(backend.state.issueToken(m));
		return m;
	}

	protected static Member loggedInMember() {
		return backend.state.memberByToken(MelriliaApplication.getInstance().getToken());
	}
}
