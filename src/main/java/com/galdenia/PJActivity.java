/*
 * Lists leather goods in a grid. initWidget fills goodLists with eight placeholder items, builds
 * the adapter over that list and starts the goods request. dealResult then clears the list and
 * refills it with the entries whose ctype is 4. Finally it notifies the adapter and dismisses the
 * dialog.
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
 * 皮具界面
 */
public class PJActivity extends BaseActivity {
	// 传递数据类
	private DownLoadEventNotifier den;
	// 界面
	private GoodGridView pj_gridview; // 网格
	private GoodGridAdapter gga; // 适配器
	private Context context;
	private ProgressDialog dialog;

	// 使用的数据
	private ArrayList<GoodBean> goodLists = new ArrayList<GoodBean>();

	@Override
	public void initWidget(Bundle savedInstanceState) {
		setContentView(R.layout.activity_pj);
		context = this;
		FinalBitmap.create(this);
		dialog = new ProgressDialog(this);
		dialog.setTitle("提示");
		dialog.setMessage("正在获取信息，请稍后...");
		dialog.setCancelable(true);
		pj_gridview = (GoodGridView) findViewById(R.id.pj_gridview);
		// Must run before the adapter is built, so the grid first shows the placeholder entries.
		initData();
		// The adapter is built over goodLists itself, so later updates clear and refill that list
		// instead of assigning a new one.
		gga = new GoodGridAdapter(goodLists, context);
		pj_gridview.setAdapter(gga);
		// 增加网络连接
		den = new DownLoadEventNotifier(new DownInterface() {
			@Override
			public void onDownloadSuccess(String result) {
				dealResult(result);
			}
		});
		den.start(MApplication.nu.getGoods(), StaticVar.ADDRESS + "Home/Index/normalWashInfoGet");

	}

	@Override
	public void widgetClick(View v) {

	}

	@Override
	public void widgetItemClick(AdapterView<?> parent, View view,
			int position, long id) {
	}

	// 封装数据
	private void initData() {
		// Adds eight identical placeholders with no image, current price 12 and original price 15,
		// shown until the server answers.
		for (int i = 0; i < 8; i++) {
			goodLists
					.add(new GoodBean(1, "T恤", "", "12", "15"));
		}
	}

	// 处理结果
	private void dealResult(String res) {
		try {
			JSONObject jo = new JSONObject(res);
			if (jo.getInt("state") == 1) {
				MSShow.show(context, "获取信息成功");
				JSONArray ja = jo.getJSONArray("yw");
				// The list is cleared only when state is 1, so an error reply keeps the
				// placeholders or earlier data. If parsing fails partway, the list keeps the
				// entries added before the failure.
				goodLists.clear();
				for (int i = 0; i < ja.length(); i++) {
					JSONObject sjo = ja.getJSONObject(i);
					int type = sjo.getInt("ctype");
					if (type == 4) {
						String name = sjo.getString("cname");
						String cpy = sjo.getString("cpriceyuan");
						String cpn = sjo.getString("cpricenow");
						String ci = sjo.getString("cimage");
						// Server entries are built with first argument 3, unlike the placeholders'
						// 1, and the prices stay as the server's strings.
						goodLists.add(new GoodBean(3, name, ci,
								cpn, cpy));
					}
				}
			} else {
				MSShow.show(context, jo.getString("msg"));
			}

		} catch (JSONException e) {
			MSShow.show(context, "获取信息失败，请稍候重试");
		} finally {
			// Runs on every path, so the grid redraws even after an error.
			gga.notifyDataSetChanged();
			dialog.dismiss();
		}
	}
}
