/*
 * Shows the small-bag and large-bag curtain prices fetched from the server and opens the booking
 * form. The price request starts in initWidget, and dealResult writes the prices into the two
 * labels. The booking button sends users who are not logged in to LoginActivity.
 */
package com.galdenia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdenia.interfaces.DownInterface;
import com.galdenia.interfaces.DownLoadEventNotifier;
import com.galdenia.manager.MApplication;
import com.galdenia.utils.MSShow;
import com.galdenia.utils.StaticVar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurtainsWashActivity extends BaseActivity {

	private TextView tv_bag_small_price, tv_bag_big_price;

	private Context context;

	private DownLoadEventNotifier den;

	private ProgressDialog dialog;

	private RelativeLayout rl_curtains_yy;

	@Override
	public void initWidget(Bundle savedInstanceState) {
		setContentView(R.layout.activity_curtains_wash);
		tv_bag_big_price = (TextView) findViewById(R.id.tv_bag_big_price);
		tv_bag_small_price = (TextView) findViewById(R.id.tv_bag_small_price);
		context = this;
		rl_curtains_yy = (RelativeLayout) findViewById(R.id.rl_curtains_yy);
		rl_curtains_yy.setOnClickListener(this);

		dialog = new ProgressDialog(this);
		dialog.setTitle("提示");
		dialog.setMessage("正在获取信息，请稍后...");
		dialog.setCancelable(true);
		den = new DownLoadEventNotifier(new DownInterface() {
			@Override
			public void onDownloadSuccess(String result) {
				dealResult(result);

			}
		});
		// Sent as soon as the screen is built, to the curInforGet path; dealResult fills the
		// labels when the response arrives.
		den.start(MApplication.nu.getGoods(), StaticVar.ADDRESS + "Home/Index/curInforGet");
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.rl_curtains_yy:
			if (MApplication.nu.isLogin()) {
				Intent intent = new Intent(this, ClothesWashingActivity.class);
				// Type 2 makes ClothesWashingActivity show the curtain title, hide the jian row
				// and book with kind 0.
				intent.putExtra("type", 2);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void widgetItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	/**
	 * Each entry of "ss" overwrites both labels, so with several entries the prices of the last
	 * one stay on screen. An empty array leaves the labels as they are, but the success toast
	 * still shows.
	 */
	private void dealResult(String res) {
		try {
			JSONObject jo = new JSONObject(res);
			if (jo.getInt("state") == 1) {
				MSShow.show(context, "获取信息成功");
				JSONArray ja = jo.getJSONArray("ss");
				for (int i = 0; i < ja.length(); i++) {
					JSONObject sjo = ja.getJSONObject(i);
					String csprice = sjo.getString("csprice");
					String cbprice = sjo.getString("cbprice");
					tv_bag_big_price.setText("大袋" + cbprice + "元/袋");
					tv_bag_small_price.setText("小袋" + csprice + "元/袋");
				}
				// The finally block still runs after this return, so the dialog is dismissed on
				// every path.
				return;
			} else {
				MSShow.show(context, jo.getString("msg"));
			}

		} catch (JSONException e) {
			MSShow.show(context, "获取信息失败，请稍候重试");
		} finally {
			dialog.dismiss();
		}
	}

}
