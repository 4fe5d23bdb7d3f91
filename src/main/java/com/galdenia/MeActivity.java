/*
 * Shows the user's account menu of five rows. initWidget binds each row and registers this
 * activity as its click listener, and widgetClick tells the rows apart by view id. Four rows open
 * their own screen, and the exit row closes activities through an AppManager instance instead of
 * navigating. Item clicks from adapter views are ignored.
 */
package com.galdenia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.galdenia.manager.AppManager;

public class MeActivity extends BaseActivity {
	//用户信息
	private RelativeLayout vouchers;
	private RelativeLayout grade;
	private RelativeLayout balance;
	private RelativeLayout feedback;
	private RelativeLayout exit;	
	
	/**
	 * Used only by the exit row, which calls finishAllActivity on it.
	 */
	private AppManager am=new AppManager();
	@Override
	public void initWidget(Bundle savedInstanceState) {
		setContentView(R.layout.activity_me);
		vouchers=(RelativeLayout)findViewById(R.id.me_content_youhui);
		// Every row passes this activity as its listener, so all five clicks end up in widgetClick
		// and are separated there by view id.
		vouchers.setOnClickListener(this);
		
		grade=(RelativeLayout)findViewById(R.id.me_content_grade);
		grade.setOnClickListener(this);
		
		balance=(RelativeLayout)findViewById(R.id.me_content_yue);
		balance.setOnClickListener(this);
		
		feedback=(RelativeLayout)findViewById(R.id.me_content_feedback);
		feedback.setOnClickListener(this);
		
		exit=(RelativeLayout)findViewById(R.id.me_content_exit);
		exit.setOnClickListener(this);
		
		
		
	}

	
	@Override
	public void widgetClick(View v) {
		// Each case starts an explicit intent without finishing this screen, so pressing back
		// returns to the menu.
		switch (v.getId()) {
		case R.id.me_content_feedback:
			Intent intentfeedback=new Intent(this,FeedbackActivity.class);
			startActivity(intentfeedback);	
			break;
		case R.id.me_content_yue:
			Intent intent=new Intent(this,BalanceActivity.class);
			startActivity(intent);
			break;
		case R.id.me_content_grade:
			Intent intent2=new Intent(this,GradeActivity.class);
			startActivity(intent2);
			
			
			break;
		case R.id.me_content_youhui:
			Intent intentvouchers=new Intent(this,VouchersActivity.class);
			startActivity(intentvouchers);
			
			
			break;
		case R.id.me_content_exit:
			// No intent is started here; the exit row ends the app's activities rather than
			// opening a screen.
			am.finishAllActivity();
			break;
		}
	}

	
	@Override
	public void widgetItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		
	}
	
	
	
	
	
}
