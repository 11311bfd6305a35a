package com.melrilia.puxinhome.common.base;

import java.util.Stack;

import android.app.Activity;

/**
 * Activity栈管理（ActivityJump使用）。Only ActivityJump pushes and pops; all calls come from the
 * main thread.
 */
public class ActivityManager {

	private static ActivityManager instance;

	private final Stack<Activity> activityStack = new Stack<Activity>();

	private ActivityManager() {
	}

	/** 单例 */
	public static ActivityManager getScreenManager() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	/**
	 * 入栈。An activity already on the stack is moved to the top, so it is held once.
	 */
	public void pushActivity(Activity activity) {
		if (activity == null) {
			return;
		}
		activityStack.remove(activity);
		activityStack.push(activity);
	}

	/** 栈顶的Activity，栈为空时为null */
	public Activity currentActivity() {
		if (activityStack.isEmpty()) {
			return null;
		}
		return activityStack.peek();
	}

	/** 关闭并移出该Activity；null is ignored */
	public void popActivity(Activity activity) {
		if (activity == null) {
			return;
		}
		activityStack.remove(activity);
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}

	/**
	 * 从栈顶起关闭num个Activity（ActivityJump.BackByStep: num counts the current screen, which it
	 * pushed first）。
	 */
	public void popActivity(int num) {
		for (int i = 0; i < num && !activityStack.isEmpty(); i++) {
			popActivity(activityStack.peek());
		}
	}

	/** 关闭并清空栈中所有Activity */
	public void popAllActivity() {
		while (!activityStack.isEmpty()) {
			popActivity(activityStack.peek());
		}
	}
}
