/*
 * Shows the balance layout; the only handled action is the back icon, which closes the screen
 * through BaseActivity's click dispatch.
 */
package com.galdenia;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * 余额界面，只有返回按钮
 */
public class BalanceActivity extends BaseActivity
{
	private ImageView tv_balance_back;

	@Override
	public void initWidget(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_balance);
		tv_balance_back = (ImageView)findViewById(R.id.tv_balance_back);
		tv_balance_back.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v)
	{
		switch(v.getId())
		{
			case R.id.tv_balance_back:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * No list is wired to this screen, so nothing ever routes an item click here.
	 */
	@Override
	public void widgetItemClick(AdapterView<?> parent, View view,
			int position, long id)
	{
	}
}
