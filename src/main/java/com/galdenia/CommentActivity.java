/*
 * Shows a list of comments using a ComListAdapter built on a list the activity owns. The list is
 * filled with fixed local entries before the adapter is attached, and the back image closes the
 * screen.
 */
package com.galdenia;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.galdenia.adaper.ComListAdapter;
import com.galdenia.beans.ComBean;

import java.util.ArrayList;

public class CommentActivity extends BaseActivity {
	
	private ListView lv_comments;
	
	private ArrayList<ComBean> comLists = new ArrayList<ComBean>();
	
	private ComListAdapter cla;
	
	private Context context;
	
	private ImageView tv_comment_back;

	@Override
	public void initWidget(Bundle savedInstanceState) {
		setContentView(R.layout.activity_comment);
		context = this;
		lv_comments = (ListView) findViewById(R.id.lv_comments);
		initData();
		cla = new ComListAdapter(comLists, context);
		lv_comments.setAdapter(cla);
		tv_comment_back = (ImageView) findViewById(R.id.tv_comment_back);
		tv_comment_back.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.tv_comment_back:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	public void widgetItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * Adds ten identical ComBean entries with the same name, service, text and timestamp.
	 */
	private void initData() {
		for (int i = 0; i < 10; i++) {
			comLists.add(new ComBean("张三", "普通洗衣", "第一次使用，感觉超级好，收件人员服务也很到位！", "2016-02-03 12:32:12"));
		}
	}

}
