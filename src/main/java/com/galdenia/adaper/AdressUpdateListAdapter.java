/*
 * Shows AdressUpdateBean entries as rows with a door number, a phone and a radio-style image, and
 * works as a single-choice list. Each bean's state field holds the choice: 1 marks the chosen row
 * and 0 marks the rest. Tapping a row's image rewrites state across the whole list so that only
 * that position holds 1, and notifyDataSetChanged redraws the rows. getView then draws radio_up
 * for state 0 and radio_down for any other value.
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
import com.galdenia.beans.AdressUpdateBean;

import java.util.ArrayList;

public class AdressUpdateListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<AdressUpdateBean> adressLists;
	private static boolean isdown = false;

	public AdressUpdateListAdapter(Context context,
			ArrayList<AdressUpdateBean> adressLists) {
		super();
		this.context = context;
		this.adressLists = adressLists;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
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
	public View getView(final int position, View view, ViewGroup parent) {
		Holder holder = null;
		if (view == null) {
			holder = new Holder();
			view = inflater.inflate(R.layout.updateadress_item, null);
			holder.tv_doorNumber = (TextView) view
					.findViewById(R.id.tv_updateaddress_doorNumber);
			holder.tv_phone = (TextView) view
					.findViewById(R.id.tv_updateaddress_phone);
			holder.ib_radio = (ImageView) view
					.findViewById(R.id.im_update);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		
		// The listener is replaced on every bind, so a reused image always acts on the position it
		// currently shows, not the one it was first created for.
		holder.ib_radio.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example: with three entries and a tap on position 1, the states become 0, 1, 0.
				for (int i = 0; i < adressLists.size(); i++) {
					if(i==position){
					adressLists.get(i).setState(1);
					}else{
						adressLists.get(i).setState(0);
					}
					notifyDataSetChanged();
				}
			}
		});

		// Any state other than 0 is treated as selected.
		if (adressLists.get(position).getState() == 0) {
			holder.ib_radio.setImageResource(R.drawable.radio_up);
		} else {
			holder.ib_radio.setImageResource(R.drawable.radio_down);
		}
		holder.tv_doorNumber.setText(adressLists.get(position)
				.getDoorNumber());
		holder.tv_phone.setText(adressLists.get(position).getPhone());
		return view;
	}

	class Holder {
		TextView tv_doorNumber;
		TextView tv_phone;
		ImageView ib_radio;
	}

}
