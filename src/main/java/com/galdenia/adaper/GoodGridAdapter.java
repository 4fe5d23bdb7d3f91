/*
 * Binds GoodBean entries to good_item cells showing a name, a price, a struck-through original
 * price and an image. Child views are looked up once per inflated cell and cached in a Holder on
 * the view tag. The image is loaded from the bean's URL through afinal's FinalBitmap, which
 * displays it in the cell's ImageView.
 */
package com.galdenia.adaper;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdenia.R;
import com.galdenia.beans.GoodBean;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class GoodGridAdapter extends BaseAdapter {

	private ArrayList<GoodBean> goodLists;
	private Context context;
	private LayoutInflater inflater;

	public GoodGridAdapter(ArrayList<GoodBean> goodLists, Context context) {
		super();
		this.goodLists = goodLists;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return goodLists == null ? 0 : goodLists.size();
	}

	@Override
	public Object getItem(int position) {
		return goodLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.good_item, null);
			holder = new Holder();
			holder.iv_good = (ImageView) view.findViewById(R.id.iv_good);
			holder.tv_good_name = (TextView) view
					.findViewById(R.id.tv_good_name);
			holder.tv_good_price = (TextView) view
					.findViewById(R.id.tv_good_price);
			holder.tv_good_price_yuan = (TextView) view
					.findViewById(R.id.tv_good_price_yuan);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		holder.tv_good_name.setText(goodLists.get(position).getGoodName());
		holder.tv_good_price.setText(goodLists.get(position).getGoodPrice());
		// The original price is wrapped as a label with a currency suffix, while the current price
		// is set exactly as the bean gives it.
		holder.tv_good_price_yuan.setText("原价"
				+ goodLists.get(position).getGoodPriceYuan() + "元");
		//添加删除线
		holder.tv_good_price_yuan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		// Width and height are read from the ImageView at bind time, so they reflect its current
		// layout size, which is 0 before its first layout pass.
		FinalBitmap.create(context).display(holder.iv_good,
				goodLists.get(position).getGoodUrl(),
				holder.iv_good.getWidth(), holder.iv_good.getHeight(), null,
				null);
		return view;
	}

	/**
	 * Holds one cell's image and three text views and is stored as the cell's tag.
	 */
	class Holder {
		ImageView iv_good;
		TextView tv_good_name;
		TextView tv_good_price;
		TextView tv_good_price_yuan;
	}
}
