package com.melrilia.puxinhome;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Gives Toast.makeText's toast a view, as the platform does for the app's target SDK (22):
 * ToastUtil adds its icon to that view. Robolectric's own shadow makes text toasts without one.
 */
@Implements(Toast.class)
public class LegacyToast extends ShadowToast {

	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		Toast toast = new Toast(context);
		toast.setDuration(duration);
		toast.setText(text);
		LinearLayout view = new LinearLayout(context);
		TextView message = new TextView(context);
		message.setText(text);
		view.addView(message);
		toast.setView(view);
		return toast;
	}
}
