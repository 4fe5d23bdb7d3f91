/*
 * Lists the names from the cities string array in a ListView. Tapping any city, or the back icon,
 * simply closes the screen, and no selection is handed back to the caller.
 */
package com.galdenia;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * 选择城市
 */
public class SelectCityActivity extends BaseActivity {
	private ImageView tv_select_city_back;
	private ListView lv_city;

	@Override
	public void initWidget(Bundle savedInstanceState) {
		setContentView(R.layout.activity_select_city);
		tv_select_city_back = (ImageView) findViewById(R.id.tv_select_city_back);
		tv_select_city_back.setOnClickListener(this);
		lv_city = (ListView) findViewById(R.id.lv_city);
		lv_city.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.cities)));
		// Forwards to widgetItemClick so that list taps follow the same dispatch pattern as
		// BaseActivity's clicks.
		lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				widgetItemClick(parent, view, position, id);
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.tv_select_city_back:
			finish();
			break;
		}
	}

	@Override
	public void widgetItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position is neither used nor set as a result, so whichever screen opened this one
		// receives RESULT_CANCELED.
		finish();
	}
}
