/*
 * Shows PrizeBean entries as goods_item cells, each with a name, a grade text and an image set
 * from a resource id the bean supplies. Each inflated cell caches its three child views in a
 * Holder on the view tag.
 */
package com.galdenia.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdenia.R;
import com.galdenia.beans.PrizeBean;

import java.util.ArrayList;

public class GradeGridAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<PrizeBean> prizeLists;
	private LayoutInflater inflater;
	public GradeGridAdapter(Context context,ArrayList<PrizeBean> prizeLists) {
		super();
		this.context=context;
		this.prizeLists=prizeLists;
		inflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// A null list gives zero cells.
		return prizeLists==null?0:prizeLists.size();
	}
	@Override
	public Object getItem(int position) {
		return prizeLists.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A new view stores its Holder as tag; a view passed in is rebound through its Holder.
		Holder holder;
		if(view==null){
			holder=new Holder();
			view=inflater.inflate(R.layout.goods_item, null);
			
			holder.prize_image=(ImageView) view.findViewById(R.id.iv_firstgoods);
			holder.prize_name=(TextView) view.findViewById(R.id.goods_name);
			holder.prize_grade=(TextView) view.findViewById(R.id.firstgoods_grade);
			view.setTag(holder);
		}else{
			holder=(Holder) view.getTag();
		}
		holder.prize_name.setText(prizeLists.get(position).getPrizeName());
		holder.prize_grade.setText(prizeLists.get(position).getPrize_grade());
		// getPrizeImage must return a drawable resource id, because setImageResource takes an id,
		// not a bitmap.
		holder.prize_image.setImageResource(prizeLists.get(position).getPrizeImage());
		return view;
	}
	/**
	 * Holds the three child views that getView rebinds for each position.
	 */
	class Holder{
		ImageView prize_image;
		TextView prize_name;
		TextView prize_grade;
	}
}
