/*
 * Shows a grid of shoe-wash items loaded from the server, plus a booking button. On start it shows
 * a progress dialog and requests shoesWashInforGet with MApplication.nu.getGoods() as the first
 * argument. The download callback passes the response to dealResult, which replaces goodLists,
 * refreshes the grid and dismisses the dialog. The booking button opens ClothesWashingActivity
 * with type 1 when the user is logged in, otherwise LoginActivity.
 */
package com.galdenia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.galdenia.adaper.GoodGridAdapter;
import com.galdenia.beans.GoodBean;
import com.galdenia.interfaces.DownInterface;
import com.galdenia.interfaces.DownLoadEventNotifier;
import com.galdenia.manager.MApplication;
import com.galdenia.ui.GoodGridView;
import com.galdenia.utils.MSShow;
import com.galdenia.utils.StaticVar;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoesWashActivity extends BaseActivity {

	private GoodGridView gv_shoes;
	private GoodGridAdapter gga;
	/**
	 * Owned here and passed to GoodGridAdapter, so any change must be followed by
	 * gga.notifyDataSetChanged.
	 */
	private ArrayList<GoodBean> goodLists = new ArrayList<GoodBean>();

	private Context context;
	private DownLoadEventNotifier den;

	private RelativeLayout rl_shoes_yy;
	private ProgressDialog dialog;

	@Override
	public void initWidget(Bundle savedInstanceState) {
		setContentView(R.layout.activity_shoes_wash);
		context = this;

		FinalBitmap.create(this);

		dialog = new ProgressDialog(this);
		dialog.setTitle("提示");
		dialog.setMessage("正在获取信息，请稍后...");
		// Back can dismiss the dialog early; dealResult still calls dismiss once the response
		// arrives.
		dialog.setCancelable(true);

		gv_shoes = (GoodGridView) findViewById(R.id.gv_shoes);

		gga = new GoodGridAdapter(goodLists, context);

		gv_shoes.setAdapter(gga);

		rl_shoes_yy = (RelativeLayout) findViewById(R.id.rl_shoes_yy);
		rl_shoes_yy.setOnClickListener(this);

		den = new DownLoadEventNotifier(new DownInterface() {

			@Override
			public void onDownloadSuccess(String result) {
				dealResult(result);

			}

		});

		// Shown before the request starts; the matching dismiss is in dealResult's finally block.
		dialog.show();

		den.start(MApplication.nu.getGoods(),
				StaticVar.ADDRESS + "Home/Index/shoesWashInforGet");
	}

	@Override
	public void widgetClick(View v) {

		switch (v.getId()) {
			case R.id.rl_shoes_yy:

				if (MApplication.nu.isLogin()) {
					Intent intent = new Intent(this,
							ClothesWashingActivity.class);
					intent.putExtra("type", 1);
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

	private void initData() {
		for (int i = 0; i < 8; i++) {
			goodLists.add(new GoodBean(1, "T恤", "", "12", "15"));
		}
	}

	private void dealResult(String res) {
		try {
			JSONObject jo = new JSONObject(res);
			// State 1 marks success; any other state shows the server's msg text instead.
			if (jo.getInt("state") == 1) {
				MSShow.show(context, "获取信息成功");

				JSONArray ja = jo.getJSONArray("ss");

				// Cleared only after state 1 is confirmed, so a failed response keeps the items
				// already shown.
				goodLists.clear();
				
				Log.e("length", ja.length()+"");
				for (int i = 0; i < ja.length(); i++) {
					JSONObject sjo = ja.getJSONObject(i);

					String name = sjo.getString("sname");
					String cpy = sjo.getString("spriceyuan");

					String cpn = sjo.getString("spricenow");

					String ci = sjo.getString("simage");

					// The constructor takes the current price spricenow before the original price
					// spriceyuan, the reverse of the order in which they are read.
					goodLists.add(new GoodBean(0, name, ci, cpn, cpy));

				}
				
				
			} else {
				
				MSShow.show(context, jo.getString("msg"));
			}

		} catch (JSONException je) {

			Log.e("error", je.getMessage());

			MSShow.show(context, "获取信息失败，请稍候重试");
		} finally {

			// The finally block runs after success, a non-1 state or a JSON error alike, so the
			// grid is refreshed and the dialog closed in each case.
			gga.notifyDataSetChanged();

			dialog.dismiss();
		}

	}

}
