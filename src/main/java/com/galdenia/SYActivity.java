/*
 * Home screen grid of goods. initWidget binds an empty list to the adapter, shows the progress
 * dialog and starts the goods request. The success callback passes the response to dealResult.
 * dealResult clears the list, adds the entries whose ctype is "0", notifies the adapter and
 * dismisses the dialog.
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

/**
 * 首页
 */

public class SYActivity extends BaseActivity {
	// 界面
	private GoodGridView sy_gridview; // 网格
	private GoodGridAdapter gga; // 适配器
	private Context context;
	// 传递数据
	private DownLoadEventNotifier den;
	private ProgressDialog dialog;

	// 使用的数据
	private ArrayList<GoodBean> goodLists = new ArrayList<GoodBean>();

	@Override
	public void initWidget(Bundle savedInstanceState) {
		setContentView(R.layout.activity_sy);
		context = this;
		// 添加缓存框架
		FinalBitmap.create(this);
		dialog = new ProgressDialog(this);
		dialog.setTitle("提示");
		dialog.setMessage("正在获取信息，请稍后...");
		dialog.setCancelable(true);
		sy_gridview = (GoodGridView) findViewById(R.id.sy_gridview);
		// The adapter is built over goodLists itself, so dealResult clears and refills that list
		// in place.
		gga = new GoodGridAdapter(goodLists, context);
		sy_gridview.setAdapter(gga);
		// 增加网络连接
		den = new DownLoadEventNotifier(new DownInterface() {
			@Override
			public void onDownloadSuccess(String result) {
				dealResult(result);
			}
		});
		// Shown before the request starts, so the dismiss in dealResult closes it.
		dialog.show();
		den.start(MApplication.nu.getGoods(), StaticVar.ADDRESS + "Home/Index/normalWashInfoGet");

	}

	@Override
	public void widgetClick(View v) {

	}

	@Override
	public void widgetItemClick(AdapterView<?> parent, View view,
			int position, long id) {
	}

	// 处理结果
	private void dealResult(String res) {
		try {
			JSONObject jo = new JSONObject(res);
			if (jo.getInt("state") == 1) {
				MSShow.show(context, "获取信息成功");
				JSONArray ja = jo.getJSONArray("yw");
				// If parsing fails partway, the list keeps the entries added before the error, and
				// the finally block still redraws them.
				goodLists.clear();
				for (int i = 0; i < ja.length(); i++) {
					JSONObject sjo = ja.getJSONObject(i);
					// ctype is read as a string here and compared to "0". getString also turns a
					// numeric 0 in the JSON into "0".
					String type = sjo.getString("ctype");
					if (type.equals("0")) {
						String name = sjo.getString("cname");
						String cpy = sjo.getString("cpriceyuan");
						String cpn = sjo.getString("cpricenow");
						String ci = sjo.getString("cimage");
						// Entries are tagged 0 and keep the server's price strings unchanged.
						goodLists.add(new GoodBean(0, name,
								ci, cpn, cpy));
					}
				}
			} else {
				MSShow.show(context, jo.getString("msg"));
			}

		} catch (JSONException e) {
			MSShow.show(context, "获取信息失败，请稍候重试");
		} finally {
			// 刷新界面
			gga.notifyDataSetChanged();
			dialog.dismiss();
		}
	}
}
