/*
 * Feedback screen whose only behaviour is a back button that closes the activity; the item-click
 * callback is left empty.
 */
package com.galdenia;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

public class FeedbackActivity extends BaseActivity
{
	private ImageView tv_feedback_back;
	
	@Override
	public void initWidget(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_feedback);
		tv_feedback_back = (ImageView)findViewById(R.id.tv_feedback_back);
		tv_feedback_back.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v)
	{
		switch(v.getId())
		{
			// The back icon is the only registered control, so every other id falls to the
			// default.
			case R.id.tv_feedback_back:
				finish();
				break;
			default:
				break;
		}	
	}

	@Override
	public void widgetItemClick(AdapterView<?> parent, View view,
			int position, long id)
	{
		
	}
}
