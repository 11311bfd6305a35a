package com.melrilia.puxinhome.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TabHost;

/**
 * 带切换动画的TabHost：with the animation on, the new tab's content slides in from the side of
 * the tab it comes from and fades in. Selecting the current tab again changes nothing, as in
 * TabHost.
 */
public class AnimationTabHost extends TabHost {

	private static final long ANIMATION_DURATION = 250;

	private boolean openAnimation = false;

	public AnimationTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 是否开启切换动画
	 */
	public void setOpenAnimation(boolean open) {
		this.openAnimation = open;
	}

	@Override
	public void setCurrentTab(int index) {
		int previous = getCurrentTab();
		if (index == previous) {
			// already current: no change and no OnTabChangeListener call
			return;
		}
		super.setCurrentTab(index);
		if (openAnimation && previous >= 0 && getCurrentTab() == index) {
			View content = getCurrentView();
			if (content != null) {
				content.startAnimation(createInAnimation(index > previous));
			}
		}
	}

	/**
	 * @param forward
	 *            true when the new tab lies right of the old one, so its content enters from the
	 *            right
	 */
	private Animation createInAnimation(boolean forward) {
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, forward ? 0.3f : -0.3f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f));
		set.addAnimation(new AlphaAnimation(0f, 1f));
		set.setDuration(ANIMATION_DURATION);
		return set;
	}
}
