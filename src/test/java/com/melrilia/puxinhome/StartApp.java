/*
 * Drives the app's launch under Robolectric. WelcomeAct is set up first, then each activity it
 * starts is built in turn from its intent. When a screen has a guide start button, that button is
 * clicked. The last screen's visible texts are printed, and its decor view is drawn to a PNG file.
 */
package com.melrilia.puxinhome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.melrilia.puxinhome.app.activity.WelcomeAct;

/**
 * The app's start in its host, outside the normal test run (README): WelcomeAct as the system
 * starts it, then every screen it opens until the main screen, whose texts are printed and whose
 * picture is saved to target/main-screen.png. The backend stand-in must be running.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity activity = Robolectric.buildActivity(WelcomeAct.class).setup().get();
		// Advances the main looper's clock by 3 s so that any work WelcomeAct posted with up to
		// that delay has run before its started activity is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Ends when a screen starts nothing during its setup or its guide click, and that screen
		// is taken as the main one.
		while (intent != null) {
			System.out.println("-> " + intent.getComponent().getShortClassName());
			activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			View start = activity.findViewById(com.melrilia.puxinhome.app.R.id.guide_start);
			if (start != null) {
				start.performClick();
			}
			intent = shadowOf(activity).getNextStartedActivity();
		}
		// 100 rounds of 50 ms of looper time plus 50 ms of real sleep give network threads about 5
		// s to answer and their callbacks time to run.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		View root = activity.getWindow().getDecorView();
		printTexts(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/main-screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("saved target/main-screen.png");
	}

	private static void printTexts(View view) {
		// A view that is not shown, for example one inside a hidden parent, is skipped with its
		// whole subtree.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
