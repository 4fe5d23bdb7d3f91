/*
 * Tracks live activities in one static stack shared by the whole process. Screens add themselves
 * on create and remove themselves on destroy, and finishAllActivity finishes every screen still
 * listed.
 */
package com.galdenia.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * 界面管理：记录打开的界面，退出时全部关闭
 */
public class AppManager {
	private static Stack<Activity> activityStack = new Stack<Activity>();

	public static void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/**
	 * This is an instance method over static state, so a caller needs an AppManager object to use
	 * it. Each screen is popped before finish, so the later removeActivity call in its onDestroy
	 * finds nothing to remove.
	 */
	public void finishAllActivity() {
		while (!activityStack.isEmpty()) {
			activityStack.pop().finish();
		}
	}
}
