/*
 * Application subclass that keeps one NetUtil instance in the static field nu, created when the
 * class loads and shared by the whole process.
 */
package com.galdenia.manager;

import android.app.Application;

import com.galdenia.utils.NetUtil;

public class MApplication extends Application {
	public static NetUtil nu = new NetUtil();
}
