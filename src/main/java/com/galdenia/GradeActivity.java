/*
 * Shows a grid of prizes backed by a local list of PrizeBean. initWidget creates GradeGridAdapter
 * over that list instance, then calls initData to add the entries, so the adapter and the activity
 * share one list.
 */
package com.galdenia;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.galdenia.adaper.GradeGridAdapter;
import com.galdenia.beans.PrizeBean;

import java.util.ArrayList;

public class GradeActivity extends BaseActivity
{
	private GridView prize_grid;
	private ImageView tv_grade_back;
	private ArrayList<PrizeBean> prizeLists = new ArrayList<PrizeBean>();
	private GradeGridAdapter gga;
	private Context context;
	@Override
	public void initWidget(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_grade);
		context = this;
		prize_grid = (GridView)findViewById(R.id.prize_grid);
		gga = new GradeGridAdapter(context,prizeLists);
		prize_grid.setAdapter(gga);
		tv_grade_back = (ImageView)findViewById(R.id.tv_grade_back);
		tv_grade_back.setOnClickListener(this);
		initData();
	}

	@Override
	public void widgetClick(View v)
	{
		switch(v.getId())
		{
			case R.id.tv_grade_back:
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
	
	/**
	 * Adds four entries that share the same image, name and value "1200" and differ only in their
	 * ids, "0" through "3". Each call appends, so calling it again would duplicate them.
	 */
	private void initData()
	{
		prizeLists.add(new PrizeBean("0",R.drawable.firstgood,"立白洗衣皂","1200"));
		prizeLists.add(new PrizeBean("1",R.drawable.firstgood,"立白洗衣皂","1200"));
		prizeLists.add(new PrizeBean("2",R.drawable.firstgood,"立白洗衣皂","1200"));
		prizeLists.add(new PrizeBean("3",R.drawable.firstgood,"立白洗衣皂","1200"));
	}
}
