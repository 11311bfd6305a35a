/*
 * Checks where the splash leads. On the first launch it opens the guide, whose start button opens
 * a main screen with four tabs. A second splash in the same test goes straight to the main screen.
 */
package com.melrilia.puxinhome.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TabWidget;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.melrilia.puxinhome.AppTestCase;
import com.melrilia.puxinhome.app.activity.GuideAct;
import com.melrilia.puxinhome.app.activity.WelcomeAct;

/** Job 1: the splash opens the guide on the first launch and the main screen later. */
public class StartTest extends AppTestCase {

	private Intent afterSplash() {
		WelcomeAct welcome = Robolectric.buildActivity(WelcomeAct.class).setup().get();
		// Advances the main looper three seconds so the splash's delayed work runs and the splash
		// finishes before its next intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		assertEquals(true, welcome.isFinishing());
		return next(welcome);
	}

	@Test
	public void firstLaunchShowsGuideThenMain() {
		Intent guide = afterSplash();
		assertEquals(GuideAct.class.getName(), guide.getComponent().getClassName());
		GuideAct guideAct = start(GuideAct.class, guide);
		click(guideAct, R.id.guide_start);
		Intent main = next(guideAct);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		MainActivity mainActivity = start(MainActivity.class, main);
		TabWidget tabs = (TabWidget) mainActivity.findViewById(android.R.id.tabs);
		assertEquals(4, tabs.getTabCount());

		// With the guide already passed once, this splash opens MainActivity instead.
		Intent later = afterSplash();
		assertNotNull(later);
		assertEquals(MainActivity.class.getName(), later.getComponent().getClassName());
	}
}
