/*
 * Builds seven pager pages, each a grid of the same fourteen hourly slots from 10:00-11:00 to
 * 23:00-24:00, titled with TimeUtils.getNextNDateWeek for offsets 0 to 6. Every grid reads the
 * shared timeLists. A tap on any grid marks one slot through select and refreshes every adapter in
 * tgaLists. The pager clears that mark whenever it instantiates a page. The confirm button runs
 * complete, which needs a picked slot and takes the date from the title of the page shown at that
 * moment.
 */
package com.galdenia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdenia.adaper.TimeGridAdapter;
import com.galdenia.beans.TimeBean;
import com.galdenia.utils.MSShow;
import com.galdenia.utils.TimeUtils;

import java.util.ArrayList;

/**
 * Picks one hour slot and one of seven day pages, and returns them as the "date" and "time" extras
 * with RESULT_FIRST_USER.
 */
public class SelectTimeActivity extends BaseActivity {
	private ViewPager pager = null;
	private PagerTabStrip tabStrip = null;
	/**
	 * Page views and titles share indices: entry n of each belongs to pager page n, and both hold
	 * seven items once addPagerViews and addTitles have run.
	 */
	private ArrayList<View> viewContainer = new ArrayList<View>();
	private ArrayList<String> titleContainer = new ArrayList<String>();

	private Context context;
	/**
	 * One list backs all seven grid adapters, so a slot's selected flag shows on every page at
	 * once.
	 */
	private ArrayList<TimeBean> timeLists = new ArrayList<TimeBean>();
	private ImageView tv_time_select_back;
	private TextView tv_time_define;
	/**
	 * Set only inside complete, just before it is returned.
	 */
	private String selectedDate = "";
	private String selectedTimeval = "";   //选中时间

	@Override
	public void initWidget(Bundle savedInstanceState) {

		setContentView(R.layout.activity_time_select);
		context = this;

		tv_time_select_back = (ImageView) findViewById(R.id.tv_time_select_back);
		tv_time_select_back.setOnClickListener(this);

		tv_time_define = (TextView) findViewById(R.id.tv_time_define);
		tv_time_define.setOnClickListener(this);

		// initData fills timeLists before initViews hands that same list to each grid adapter.
		initData();
		initViews();

	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.tv_time_select_back:

				finish();

				break;

			case R.id.tv_time_define:
				
				complete();
				
			break;

			default:
				break;
		}
	}

	@Override
	public void widgetItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

	}

	private void initData() {
		// i runs from 10 to 23, giving fourteen labels; for i = 23 the label is 23:00-24:00. Each
		// starts with selected flag 0.
		for (int i = 10; i < 24; i++) {
			timeLists.add(new TimeBean(i + ":00" + "-" + (i + 1) + ":00", 0));
		}
	}

	private void initViews() {
		pager = (ViewPager) findViewById(R.id.viewpager);
		tabStrip = (PagerTabStrip) findViewById(R.id.tabstrip);

		/**
		 * tabStrip.setDrawFullUnderline(boolean)这个函数可以决定是否绘制ViewPagerTab下面长长的横线
		 */
		tabStrip.setDrawFullUnderline(true);

		tabStrip.setBackgroundColor(getResources().getColor(R.color.mbarcolor));

		/**
		 * setTabIndicatorColor(int)这个函数可以改变标题下面那个指示线的颜色
		 */
		tabStrip.setTabIndicatorColor(getResources().getColor(R.color.white));
		tabStrip.setTextColor(getResources().getColor(R.color.white));

		 // Both lists must be filled before setAdapter, because getCount and getPageTitle read
		 // them directly.
		 addPagerViews();
		 addTitles();

		pager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return viewContainer.size();
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
									Object object) {
				// The view is only detached; it stays in viewContainer so instantiateItem can add
				// it again later.
				container.removeView(viewContainer
						.get(position));
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Every page instantiation clears the highlight on all grids and the picked slot.
				clear();
				container.addView(viewContainer.get(position));
				return viewContainer.get(position);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public int getItemPosition(Object object) {
				return super.getItemPosition(object);
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titleContainer.get(position);
			}

		});

	}

	/**
	 * 添加ViewPage的内容
	 */
	private void addPagerViews() {

		// Seven pages, matching the seven titles built in addTitles.
		for (int i = 0; i < 7; i++) {
			View briefView = LayoutInflater.from(this).inflate(
					R.layout.time_grid, null);

			GridView gv = (GridView) briefView.findViewById(R.id.time_view);

			// initTimeGrid also records the adapter in tgaLists, so select and clear can refresh
			// this grid.
			initTimeGrid(gv);

			viewContainer.add(briefView);

			gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					// The position indexes timeLists directly, because every grid shows the whole
					// list in the same order.
					selectedTimeval = timeLists.get(position).getTimeval();

					select(position);
				}

			});
		}
	}

	/**
	 * 添加ViewPage的标题内容
	 */
	private void addTitles() {
		for (int i = 0; i < 7; i++) {
			// These strings are both the tab titles and the value later returned as the date
			// extra.
			titleContainer.add(TimeUtils.getNextNDateWeek(i));
		}
	}

	/**
	 * One adapter per page, seven in all, in page order.
	 */
	private ArrayList<TimeGridAdapter> tgaLists = new ArrayList<TimeGridAdapter>();

	private void initTimeGrid(GridView gv) {
		TimeGridAdapter tga = new TimeGridAdapter(timeLists, context);

		gv.setAdapter(tga);

		tgaLists.add(tga);

	}

	/**
	 * Sets flag 1 on the tapped slot and 0 on all others, so only one slot is marked; e.g.
	 * position 2 marks 12:00-13:00. Because the data is shared, every adapter must be notified,
	 * not just the tapped grid's.
	 */
	private void select(int position) {
		int i;
		for (i = 0; i < timeLists.size(); i++) {
			if (i == position) {
				timeLists.get(i).setSelected(1);
			} else {
				timeLists.get(i).setSelected(0);
			}
		}

		for (i = 0; i < tgaLists.size(); i++) {
			tgaLists.get(i).notifyDataSetChanged();
		}
	}

	/**
	 * Resetting selectedTimeval to the empty string is what complete reads as "nothing chosen".
	 */
	private void clear() {
		int i;
		selectedTimeval = "";

		for (i = 0; i < timeLists.size(); i++) {
			timeLists.get(i).setSelected(0);
		}

		for (i = 0; i < tgaLists.size(); i++) {
			tgaLists.get(i).notifyDataSetChanged();
		}
	}

	private void complete() {

		
		// Empty means no slot has been tapped since the last clear.
		if(selectedTimeval.equals("")) {
			
			MSShow.show(context, "您未选择任何时间段");
			
		}else {  //返回时间
			
			// The date comes from the page visible when confirm is pressed, which need not be the
			// page on which the slot was tapped.
			selectedDate = titleContainer.get(pager.getCurrentItem());
			
			Intent intent = new Intent();
			intent.putExtra("date", selectedDate);
			intent.putExtra("time", selectedTimeval);
			// Callers must check for RESULT_FIRST_USER rather than RESULT_OK to read these extras.
			setResult(RESULT_FIRST_USER, intent);
			finish();
			
			
		}
	}

}
