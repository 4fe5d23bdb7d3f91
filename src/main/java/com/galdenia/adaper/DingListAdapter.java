/*
 * Shows DingBean orders as rows and runs the actions a row offers: review, pay and cancel. getView
 * maps the order's numeric state, 0 to 5, to a status label and to which parts of the row are
 * visible. It then fills the order number, start time, current price, struck-through original
 * price, item count and wash-type label. Review opens RecommondActivity with the order's did, and
 * pay opens PaymentActivity with the did, price, order code and wash type. Cancel stores the row
 * position in pos, shows the progress dialog and sends a request through DownLoadEventNotifier.
 * Its success callback reaches dealCancel, which parses the JSON reply, sets the order to state 5
 * on success, refreshes the list and dismisses the dialog.
 */
package com.galdenia.adaper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdenia.PaymentActivity;
import com.galdenia.R;
import com.galdenia.RecommondActivity;
import com.galdenia.beans.DingBean;
import com.galdenia.interfaces.DownInterface;
import com.galdenia.interfaces.DownLoadEventNotifier;
import com.galdenia.manager.MApplication;
import com.galdenia.utils.MSShow;
import com.galdenia.utils.StaticVar;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DingListAdapter extends BaseAdapter {

	private ArrayList<DingBean> dingLists;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Set by a cancel click and read by dealCancel to find the order to mark as cancelled.
	 */
	private int pos = 0;
	private DownLoadEventNotifier den;
	/**
	 * Created once per adapter and shared by all rows. It is shown on a cancel tap and dismissed
	 * in dealCancel's finally block.
	 */
	private ProgressDialog dialog;

	public DingListAdapter(ArrayList<DingBean> dingLists, Context context) {
		super();
		this.dingLists = dingLists;
		this.context = context;
		inflater = LayoutInflater.from(context);
		dialog = new ProgressDialog(context);
		dialog.setTitle("提示");
		dialog.setMessage("正在取消订单，请稍后...");
		dialog.setCancelable(true);

		// The success callback hands the response text to dealCancel.
		den = new DownLoadEventNotifier(new DownInterface() {

			@Override
			public void onDownloadSuccess(String result) {
				dealCancel(result);
			}
		});
	}

	@Override
	public int getCount() {
		return dingLists == null ? 0 : dingLists.size();
	}

	@Override
	public Object getItem(int position) {
		return dingLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		Holder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.weiwan_item, null);
			holder = new Holder();

			holder.tv_wash_type = (TextView) view
					.findViewById(R.id.tv_wash_type);
			holder.tv_state = (TextView) view.findViewById(R.id.tv_state);
			holder.tv_ding_hao = (TextView) view.findViewById(R.id.tv_ding_hao);
			holder.tv_ding_start_time = (TextView) view
					.findViewById(R.id.tv_ding_start_time);
			holder.ding_price = (TextView) view.findViewById(R.id.ding_price);
			holder.ding_price_yuan = (TextView) view
					.findViewById(R.id.ding_price_yuan);
			holder.ding_js = (TextView) view.findViewById(R.id.ding_js);
			holder.tv_ding_pl = (TextView) view.findViewById(R.id.tv_ding_pl);
			holder.tv_ding_pay = (TextView) view.findViewById(R.id.tv_ding_pay);
			holder.tv_ding_cancel = (TextView) view
					.findViewById(R.id.tv_ding_cancel);

			holder.ll_ding_con_right = (LinearLayout) view
					.findViewById(R.id.ll_ding_con_right);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		// State 0 hides the right-hand block and shows cancel. States 1 to 4 show the block and
		// hide cancel. State 5 hides the block, pay and cancel. Each case sets these visibilities
		// so a reused row does not keep another order's layout. Any other value leaves the reused
		// row's visibility unchanged.
		switch (dingLists.get(position).getState()) {
		case 0:// 等待取件0
			holder.ll_ding_con_right.setVisibility(View.GONE);
			holder.tv_ding_cancel.setVisibility(View.VISIBLE);
			holder.tv_state.setText("等待取件");
			break;
		case 1://已取件1
			holder.ll_ding_con_right.setVisibility(View.VISIBLE);
			holder.tv_ding_cancel.setVisibility(View.GONE);
			holder.tv_state.setText("已取件");
			break;
		case 2://已送达洗衣工厂2
			holder.ll_ding_con_right.setVisibility(View.VISIBLE);
			holder.tv_ding_cancel.setVisibility(View.GONE);
			holder.tv_state.setText("已送达洗衣工厂");
			break;
		case 3:// 洗衣完成3
			holder.ll_ding_con_right.setVisibility(View.VISIBLE);
			holder.tv_ding_cancel.setVisibility(View.GONE);
			holder.tv_state.setText("洗衣完成，等待送件");
			break;
		case 4:// 送件完成4
			holder.ll_ding_con_right.setVisibility(View.VISIBLE);
			holder.tv_ding_cancel.setVisibility(View.GONE);
			holder.tv_state.setText("送件完成");
			break;
		case 5:// 取消订单5
			holder.ll_ding_con_right.setVisibility(View.GONE);
			holder.tv_ding_pay.setVisibility(View.GONE);
			holder.tv_ding_cancel.setVisibility(View.GONE);
			holder.tv_state.setText("已取消订单");
			break;
		default:
			break;
		}
		
		// Pay is shown only for an unpaid order (payState 0) whose state is neither 0 nor 5; both
		// other branches hide it. Example: payState 0 with state 2 shows pay, while payState 0
		// with state 5, or payState 1, hides it.
		if(dingLists.get(position).getPayState()==0 
				&& dingLists.get(position).getState()!=0
				&& dingLists.get(position).getState()!=5){
			holder.tv_ding_pay.setVisibility(View.VISIBLE);
		}else if(dingLists.get(position).getPayState()==0 
				&& dingLists.get(position).getState()==5){
			holder.tv_ding_pay.setVisibility(View.GONE);
		}else{
			holder.tv_ding_pay.setVisibility(View.GONE);
		}

				//评论
				if (dingLists.get(position).getState() == 4
						&& dingLists.get(position).getIsPj() == 0
						&& dingLists.get(position).getPayState() == 1) {
					// Review is shown only for a delivered order (state 4) that is paid (payState
					// 1) and has isPj 0.
					holder.tv_ding_pl.setVisibility(View.VISIBLE);
				} else {
					holder.tv_ding_pl.setVisibility(View.GONE);
				}
		holder.tv_ding_hao.setText(dingLists.get(position).getDingHao());
		holder.tv_ding_start_time
				.setText(dingLists.get(position).getStartTime());
		holder.ding_price.setText(dingLists.get(position).getnPrice() + "元");
		holder.ding_price_yuan.setText("原价"
				+ dingLists.get(position).getyPrice() + "元");
		// setFlags replaces the paint's whole flag set with the strike-through flag.
		holder.ding_price_yuan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		holder.ding_js.setText("共" + dingLists.get(position).getJs() + "件");

		// washType is compared as a string. "0" and "1" each get their own label, and every other
		// value falls to the last label.
		if (dingLists.get(position).getWashType().equals("0")) {
			holder.tv_wash_type.setText("普通洗衣");
		} else if (dingLists.get(position).getWashType().equals("1")) {
			holder.tv_wash_type.setText("鞋子清洗");
		} else {
			holder.tv_wash_type.setText("窗帘清洗");
		}

		// Listeners are set on every bind and capture this position, so a reused row acts on the
		// order it currently shows.
		holder.tv_ding_pl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, RecommondActivity.class);
				intent.putExtra("did", dingLists.get(position).getDid());
				context.startActivity(intent);
			}
		});

		holder.tv_ding_pay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, PaymentActivity.class);
				intent.putExtra("did", dingLists.get(position).getDid());
				intent.putExtra("price", dingLists.get(position).getnPrice());
				intent.putExtra("dcode", dingLists.get(position).getDingHao());
				intent.putExtra("wtype", dingLists.get(position).getWashType());
				context.startActivity(intent);
			}
		});

		holder.tv_ding_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// pos must be set before the request starts, because dealCancel uses it to find
				// the row to update.
				pos = position;
				dialog.show();
				den.start(MApplication.nu.cancelDing(dingLists.get(position)
						.getDid()), StaticVar.ADDRESS + "Home/Index/cancelDing");
			}
		});
		return view;
	}

	/**
	 * When the reply's "state" is 1, shows a confirmation, sets the order at pos to state 5 and
	 * redraws, so the row falls into the cancelled case. Any other state shows the server's "msg".
	 * A parse error or a missing key shows a generic failure notice. The finally block dismisses
	 * the dialog on every path.
	 */
	private void dealCancel(String res) {
		try {
			JSONObject jo = new JSONObject(res);
			if (jo.getInt("state") == 1) {
				MSShow.show(context, "订单已取消");
				dingLists.get(pos).setState(5);
				notifyDataSetChanged();
			} else {
				MSShow.show(context, jo.getString("msg"));
			}
		} catch (JSONException e) {
			MSShow.show(context, "订单取消失败，请稍候重试");
		} finally {
			dialog.dismiss();
		}
	}

	/**
	 * Caches the row's child views, including the right-hand block that states 1 to 4 show and
	 * states 0 and 5 hide.
	 */
	class Holder {
		TextView tv_wash_type;
		TextView tv_ding_hao;
		TextView tv_state;
		LinearLayout ll_ding_con_right;
		TextView tv_ding_start_time;
		TextView tv_ding_pay;
		TextView tv_ding_pl;
		TextView ding_price;
		TextView ding_price_yuan;
		TextView ding_js;
		TextView tv_ding_cancel;
	}
}
