/*
 * Shows a grid of goods fetched from the server. The adapter is bound to goodLists before the
 * request goes out. When the response arrives, dealResult refills that same list in place with
 * only the items whose ctype is 2 or 3, then notifies the adapter and dismisses the dialog.
 * Because the adapter holds the list reference, the list must be changed in place and never
 * replaced.
 */
package com.galdenia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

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

public class KQActivity extends BaseActivity {
	private GoodGridView kq_gridview;
	private GoodGridAdapter gga;
	private Context context;
	private ArrayList<GoodBean> goodLists = new ArrayList<GoodBean>();
	private ProgressDialog dialog;
	private DownLoadEventNotifier den;

	@Override
	public void initWidget(Bundle savedInstanceState) {
		setContentView(R.layout.activity_kq);
		context = this;
		FinalBitmap.create(this);
		dialog = new ProgressDialog(this);
		dialog.setTitle("提示");
		dialog.setMessage("正在获取信息，请稍后...");
		dialog.setCancelable(true);
		kq_gridview = (GoodGridView) findViewById(R.id.kq_gridview);
		// The adapter keeps this list instance, and dealResult clears and refills it in place.
		gga = new GoodGridAdapter(goodLists, context);
		kq_gridview.setAdapter(gga);
		den = new DownLoadEventNotifier(new DownInterface() {
			@Override
			public void onDownloadSuccess(String result) {
				dealResult(result);
			}
		});
		// The response text goes to dealResult through the success callback.
		den.start(MApplication.nu.getGoods(),
				StaticVar.ADDRESS + "Home/Index/normalWashInfoGet");
	}

	@Override
	public void widgetClick(View v) {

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
			if (jo.getInt("state") == 1) {
				MSShow.show(context, "获取信息成功");
				JSONArray ja = jo.getJSONArray("yw");
				goodLists.clear();
				for (int i = 0; i < ja.length(); i++) {
					JSONObject sjo = ja.getJSONObject(i);
					// Only ctype 2 or 3 is kept, so an item with ctype 1 is skipped.
					if(sjo.getInt("ctype") == 2 || sjo.getInt("ctype") == 3){
						String name = sjo.getString("cname");
						String cpy = sjo.getString("cpriceyuan");
						String cpn = sjo.getString("cpricenow");
						String ci = sjo.getString("cimage");
						// The bean receives type 2, then name, image, current price and original
						// price, which is not the order the fields are read above.
						goodLists.add(new GoodBean(2, name, ci, cpn, cpy));
					}
				}
			} else {
				MSShow.show(context, jo.getString("msg"));
			}
		} catch (JSONException e) {
			MSShow.show(context, "获取信息失败，请稍候重试");
		} finally {
			// Runs in finally, so the grid is redrawn after every response, including a parse
			// failure part-way through the refill.
			gga.notifyDataSetChanged();
			dialog.dismiss();
		}
	}

}
