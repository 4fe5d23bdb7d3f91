/*
 * Builds the start screen with three tabs, each hosting a separate activity (HomeActivity,
 * DingActivity, MeActivity) started by Intent. Because it extends TabActivity rather than
 * BaseActivity, it registers and unregisters itself with AppManager directly.
 */
package com.galdenia;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.galdenia.manager.AppManager;

/**
 * 启动界面：首页、订单、我的三个标签
 */
public class MainActivity extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.addActivity(this);
		TabHost tabHost = getTabHost();
		// The tags "home", "ding" and "me" are the keys under which the local activity manager
		// keeps the embedded screens; the tests fetch the screens by these tags.
		tabHost.addTab(tabHost.newTabSpec("home").setIndicator("首页")
				.setContent(new Intent(this, HomeActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("ding").setIndicator("订单")
				.setContent(new Intent(this, DingActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("me").setIndicator("我的")
				.setContent(new Intent(this, MeActivity.class)));
	}

	@Override
	protected void onDestroy() {
		AppManager.removeActivity(this);
		super.onDestroy();
	}
}
