/*
 * Feeds a list of TimeBean objects to an AdapterView, one cell per bean. Inflated time_item views
 * are reused through a Holder stored in the view's tag, so each cell only rebinds its text and
 * background.
 */
package com.galdenia.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdenia.R;
import com.galdenia.beans.TimeBean;

import java.util.ArrayList;

/**
 * Grid adapter that shows one TimeBean per cell, with the cell background chosen from its selected
 * value.
 */
public class TimeGridAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<TimeBean> timeLists;
	
	public TimeGridAdapter(ArrayList<TimeBean> timeLists,Context context){
		this.context = context;
		this.timeLists = timeLists;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		
		// A null list reports zero cells, so the framework then asks for no position through
		// getItem or getView.
		return timeLists==null ? 0 : timeLists.size();
	}

	@Override
	public Object getItem(int position) {
		
		return timeLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if(convertView==null)
		{
			holder = new Holder();
			convertView = inflater.inflate(R.layout.time_item, null);
			holder.tv_time_item = (TextView) convertView.findViewById(R.id.tv_time_item);
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}
		
			holder.tv_time_item.setText(timeLists.get(position).getTimeval());
			// Both branches set the background because a recycled view keeps the last one applied.
			// A selected value of 0 gives white and any other value gives grey, so the values 0,
			// 1, 0 give white, grey, white.
			if (timeLists.get(position).getSelected()==0) {
				holder.tv_time_item.setBackgroundResource(R.color.white);
			}else{
				holder.tv_time_item.setBackgroundResource(R.color.light_grey);
			}
			
			return convertView;
	}

	class Holder{
		TextView tv_time_item;
	}
}
