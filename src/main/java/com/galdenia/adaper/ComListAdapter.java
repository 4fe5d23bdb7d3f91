/*
 * Lists ComBean comments and adds one footer row after them. It uses two view types so the widget
 * recycles comment rows and the footer separately. getCount reports the list size plus one.
 * getItemViewType marks the position equal to the list size, or every position when the list is
 * null, as the footer. getView inflates com_botton for the footer and comment_item for the other
 * rows, and fills a comment row's four text views from the bean at that position. The footer's
 * text view is cached but not filled here.
 */
package com.galdenia.adaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdenia.R;
import com.galdenia.beans.ComBean;

import java.util.ArrayList;

public class ComListAdapter extends BaseAdapter {

	private ArrayList<ComBean> comLists;
	private LayoutInflater inflater;
	private Context context;
	private final int TYPE_COUNT = 2;
	private final int MORE_TYPE = 0;
	private final int COMMENT_TYPE = 1;
	/**
	 * Overwritten on each getItemViewType call and used only as that call's return value.
	 */
	private int currentType;

	public ComListAdapter(ArrayList<ComBean> comLists, Context context) {
		super();
		this.comLists = comLists;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getItemViewType(int position) {
		// the row after the last comment is the "more" footer
		if (comLists == null || position == comLists.size()) {
			// Example: with three comments, positions 0 to 2 get COMMENT_TYPE and position 3 gets
			// MORE_TYPE.
			currentType = MORE_TYPE;
		} else {
			currentType = COMMENT_TYPE;
		}

		return currentType;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType returns, here 0 and 1, so the
		// widget keeps a separate recycle pool for each type.
		return TYPE_COUNT;
	}

	@Override
	public int getCount() {
		// Example: five comments give six rows, and a null list still gives the single footer row.
		return comLists == null ? 1 : comLists.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return comLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// The widget passes back only a view of the same type, so the cast of the tag to
		// MoreHolder or Holder matches the layout that was inflated.
		if (getItemViewType(position) == MORE_TYPE) {
			MoreHolder mh = null;
			if (view == null) {
				mh = new MoreHolder();
				view = inflater.inflate(R.layout.com_botton, null);
				mh.rl_com_more = (TextView) view.findViewById(R.id.rl_com_more);

				view.setTag(mh);
			} else {
				mh = (MoreHolder) view.getTag();
			}
		} else {
			Holder holder = null;
			if (view == null) {
				holder = new Holder();
				view = inflater.inflate(R.layout.comment_item, null);
				holder.tv_com_name = (TextView) view
						.findViewById(R.id.tv_com_name);
				holder.tv_com_type = (TextView) view
						.findViewById(R.id.tv_com_type);
				holder.tv_com_con = (TextView) view
						.findViewById(R.id.tv_com_con);
				holder.tv_com_time = (TextView) view
						.findViewById(R.id.tv_com_time);
				view.setTag(holder);
			} else {
				holder = (Holder) view.getTag();
			}

			holder.tv_com_name.setText(comLists.get(position).getComName());
			holder.tv_com_type.setText(comLists.get(position).getType());
			holder.tv_com_con.setText(comLists.get(position).getComCon());
			holder.tv_com_time.setText(comLists.get(position).getComTime());

		}

		return view;
	}

	class Holder {
		TextView tv_com_name;
		TextView tv_com_type;
		TextView tv_com_con;
		TextView tv_com_time;
	}

	class MoreHolder {
		TextView rl_com_more;
	}

}
