/*
 * Lists QuanBean coupon entries as quan_item rows. Each row shows a background drawable from
 * getDraid, an amount, a required spending amount, an end date and a category label chosen from
 * vType. Rows reuse a Holder cached on the view tag.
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
import com.galdenia.beans.QuanBean;

import java.util.ArrayList;

public class QuanListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<QuanBean> quanLists;
	private LayoutInflater inflater;

	public QuanListAdapter(Context context, ArrayList<QuanBean> quanLists) {
		super();
		this.context = context;
		this.quanLists = quanLists;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return quanLists == null ? 0 : quanLists.size();
	}

	@Override
	public Object getItem(int position) {
		return quanLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		Holder holder = null;
		if (view == null) {
			holder = new Holder();
			view = inflater.inflate(R.layout.quan_item, null);
			holder.ll_quan = (LinearLayout) view.findViewById(R.id.ll_quan);
			holder.tv_money = (TextView) view.findViewById(R.id.tv_money);
			holder.tv_clothes = (TextView) view.findViewById(R.id.tv_clothes);
			holder.tv_require_money = (TextView) view
					.findViewById(R.id.tv_require_money);
			holder.tv_validdate = (TextView) view
					.findViewById(R.id.tv_validdate);

			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		// getDraid is used as a drawable resource id, so each coupon can carry its own background
		// image.
		holder.ll_quan.setBackgroundResource(quanLists.get(position).getDraid());
		holder.tv_money.setText(quanLists.get(position).getQuanJin());
		holder.tv_require_money.setText(quanLists.get(position)
				.getRequire_money());
		holder.tv_validdate
				.setText(quanLists.get(position).getQuanEndTime());

		// vType codes "0", "1" and "2" select the clothing, shoe and curtain labels, and any other
		// value falls to the all-category label. Every branch sets the text, so a reused row never
		// keeps an old label.
		if (quanLists.get(position).getvType().equals("0")) {
			holder.tv_clothes.setText("衣物类满");
		} else if (quanLists.get(position).getvType().equals("1")) {
			holder.tv_clothes.setText("鞋类满");
		} else if (quanLists.get(position).getvType().equals("2")) {
			holder.tv_clothes.setText("窗帘类满");
		}else {
			holder.tv_clothes.setText("全品类满");
		}

		return view;
	}

	/**
	 * Holds the row's background layout and four text views, which are looked up once per inflated
	 * row.
	 */
	class Holder {
		LinearLayout ll_quan;
		TextView tv_money;
		TextView tv_require_money;
		TextView tv_clothes;
		TextView tv_validdate;
	}
}
