/*
 * Renders a list of TraceBean entries as a vertical timeline, using three view types chosen by
 * position. The first row uses trace_item with Holder1, while the middle rows and the last row
 * share trace_item2 with Holder2. getView asks getItemViewType for the type, then either inflates
 * a new view and tags it with a holder or reads the holder back from a recycled view. It then
 * binds the info, the time and an optional phone row. The first row hides v_trace_l1 and the last
 * row hides v_trace_sec_l2.
 */
package com.galdenia.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdenia.R;
import com.galdenia.beans.TraceBean;

import java.util.ArrayList;

public class TraceAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<TraceBean> traceLists;
	private Context context;
	private final int TYPE_COUNT = 3; //视图类别
	private final int TYPE_1 = 0;
	private final int TYPE_2 = 1;
	private final int TYPE_3 = 2;
	
	public TraceAdapter(ArrayList<TraceBean> traceLists,Context context){
		this.traceLists = traceLists;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getItemViewType(int position) {
		// Position 0 is checked first, so a one-item list gives only TYPE_1. With two items,
		// positions 0 and 1 give TYPE_1 and TYPE_3. With five items, position 0 gives TYPE_1,
		// positions 1 to 3 give TYPE_2 and position 4 gives TYPE_3.
		if(position==0){
			return TYPE_1;
		}else if(position==traceLists.size()-1){
			return TYPE_3;
		}
		return TYPE_2;
	}
	
	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}
	
	@Override
	public int getCount() {
		return traceLists==null ? 0 : traceLists.size();
	}

	@Override
	public Object getItem(int position) {
		return traceLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder1 holder1 = null;
		Holder2 holder2 = null;
		int type = getItemViewType(position);
		// The framework recycles views per type, so the tag of a reused view matches the holder
		// class picked by type. TYPE_2 and TYPE_3 both take the else branch and use Holder2.
		if(convertView==null)
		{
			if(type==TYPE_1){
				convertView = inflater.inflate(R.layout.trace_item, null);
				holder1 = new Holder1();
				holder1.tv_info1 = (TextView) convertView.findViewById(R.id.tv_info1);
				holder1.ll_trace_phone = (LinearLayout) convertView.findViewById(R.id.ll_trace_phone);
				holder1.tv_trace_phone = (TextView) convertView.findViewById(R.id.tv_trace_phone);
				holder1.tv_trace_time = (TextView) convertView.findViewById(R.id.tv_trace_time);
				holder1.v_trace_l1 = convertView.findViewById(R.id.v_trace_l1);
				holder1.v_trace_l2 = convertView.findViewById(R.id.v_trace_l2);
				convertView.setTag(holder1);
			}else{
				convertView = inflater.inflate(R.layout.trace_item2, null);
				holder2 = new Holder2();
				holder2.tv_info2 = (TextView) convertView.findViewById(R.id.tv_info2);
				holder2.ll_trace_sec_phone = (LinearLayout) convertView.findViewById(R.id.ll_trace_sec_phone);
				holder2.tv_trace_sec_phone = (TextView) convertView.findViewById(R.id.tv_trace_sec_phone);
				holder2.tv_trace_sec_time = (TextView) convertView.findViewById(R.id.tv_trace_sec_time);
				holder2.v_trace_sec_l1 = convertView.findViewById(R.id.v_trace_sec_l1);
				holder2.v_trace_sec_l2 = convertView.findViewById(R.id.v_trace_sec_l2);
				convertView.setTag(holder2);
			}
		}else{
			if (type==TYPE_1) {
				holder1 = (Holder1) convertView.getTag();
			}else{
				holder2 = (Holder2) convertView.getTag();
			}
		}
		if(type==TYPE_1){
			holder1.v_trace_l1.setVisibility(View.INVISIBLE);
			holder1.tv_info1.setText(traceLists.get(position).getTraceInfo());
			// A null or empty phone collapses the phone row with GONE. The else branch must set
			// VISIBLE again because a recycled view may still carry GONE from an earlier row.
			if(traceLists.get(position).getTracePhone()==null || traceLists.get(position).getTracePhone().equals("")){
				holder1.ll_trace_phone.setVisibility(View.GONE);
			}else{
				holder1.ll_trace_phone.setVisibility(View.VISIBLE);
				holder1.tv_trace_phone.setText(traceLists.get(position).getTracePhone());
			}
			
			holder1.tv_trace_time.setText(traceLists.get(position).getTraceTime());
			
		}else if(type==TYPE_2){
			holder2.tv_info2.setText(traceLists.get(position).getTraceInfo());
			if(traceLists.get(position).getTracePhone()==null || traceLists.get(position).getTracePhone().equals("")){
				holder2.ll_trace_sec_phone.setVisibility(View.GONE);
			}else{
				holder2.ll_trace_sec_phone.setVisibility(View.VISIBLE);
				holder2.tv_trace_sec_phone.setText(traceLists.get(position).getTracePhone());
			}
			holder2.tv_trace_sec_time.setText(traceLists.get(position).getTraceTime());
			
		}else if(type==TYPE_3){
			// Only the last row hides v_trace_sec_l2 and middle rows never set it. This holds
			// because a TYPE_3 view is recycled only into TYPE_3 positions.
			holder2.v_trace_sec_l2.setVisibility(View.INVISIBLE);
			holder2.tv_info2.setText(traceLists.get(position).getTraceInfo());
			if(traceLists.get(position).getTracePhone()==null || traceLists.get(position).getTracePhone().equals("")){
				holder2.ll_trace_sec_phone.setVisibility(View.GONE);
			}else{
				holder2.ll_trace_sec_phone.setVisibility(View.VISIBLE);
				holder2.tv_trace_sec_phone.setText(traceLists.get(position).getTracePhone());
			}
			holder2.tv_trace_sec_time.setText(traceLists.get(position).getTraceTime());
		}
		
		
		
		return convertView;
	}
	
	/**
	 * Keeps the looked-up views of a trace_item row so repeat binds skip findViewById.
	 */
	class Holder1{
		TextView tv_info1;
		TextView tv_trace_phone;
		TextView tv_trace_time;
		LinearLayout ll_trace_phone;
		View v_trace_l1;
		View v_trace_l2;
	}
	class Holder2{
		TextView tv_info2;
		TextView tv_trace_sec_phone;
		TextView tv_trace_sec_time;
		LinearLayout ll_trace_sec_phone;
		View v_trace_sec_l1;
		View v_trace_sec_l2;
	}
}
