/*
 * Binds a list of AdressBean entries to rows built from the adress_item layout. getView reuses a
 * row passed in when there is one and takes its Holder from the view tag, so findViewById runs
 * only when a row is first inflated. Each row shows the entry's name. An entry whose isIsnow() is
 * true gets the mbarcolor color and the adress_now icon; every other entry gets black text and the
 * adress_use icon.
 */
package com.galdenia.adaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdenia.R;
import com.galdenia.beans.AdressBean;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class AdressListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<AdressBean> adressLists;
	private LayoutInflater inflater;

	public AdressListAdapter(ArrayList<AdressBean> adressLists,
			Context context) {
		super();
		this.adressLists = adressLists;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the widget shows no rows.
		return adressLists == null ? 0 : adressLists.size();
	}

	@Override
	public Object getItem(int position) {
		return adressLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.adress_item, null);

			holder.tv_adress_name = (TextView) convertView
					.findViewById(R.id.tv_adress_name);
			holder.iv_adress_image = (ImageView) convertView
					.findViewById(R.id.iv_shiffing_adress);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		//设置地址
		if (adressLists.get(position).isIsnow()) {
			// Both branches set the text color and the icon because a reused row may still have
			// the other branch's styling, which would otherwise show a stale highlight.
			holder.tv_adress_name.setText(adressLists.get(position)
					.getAdressName());
			holder.tv_adress_name
					.setTextColor(context.getResources().getColor(
							R.color.mbarcolor));
			holder.iv_adress_image.setImageResource(R.drawable.adress_now);
		} else {
			holder.tv_adress_name.setTextColor(Color.BLACK);
			holder.tv_adress_name.setText(adressLists.get(position)
					.getAdressName());
			holder.iv_adress_image.setImageResource(R.drawable.adress_use);
		}

		return convertView;
	}
	/**
	 * Holds the two child views of one row and is stored as the row's tag, so a reused row skips
	 * the lookups.
	 */
	class Holder {
		TextView tv_adress_name;
		ImageView iv_adress_image;
	}
}
