/*
 * Base for the app's screens. onCreate registers the activity with AppManager and then calls the
 * subclass's initWidget, and onDestroy unregisters it. Each view that uses the activity as its
 * click listener has its clicks forwarded to widgetClick.
 */
package com.galdenia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.galdenia.manager.AppManager;

/**
 * 所有界面的基类
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.addActivity(this);
		initWidget(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		AppManager.removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		widgetClick(v);
	}

	/**
	 * onCreate sets no content view, so each subclass must call setContentView here before looking
	 * up views.
	 */
	public abstract void initWidget(Bundle savedInstanceState);

	public abstract void widgetClick(View v);

	/**
	 * The base never calls this; a subclass must attach its own list listener that forwards here,
	 * as SelectCityActivity does.
	 */
	public abstract void widgetItemClick(AdapterView<?> parent, View view, int position, long id);
}
