/*
 * Collects a text comment and a star rating for the order given by the did extra, and submits
 * them. The rating listener stores the latest value in rate. The submit button runs pj, which
 * checks the input, network and login before showing the dialog and starting the request. dealRes
 * reads the reply: on success the activity returns RESULT_OK to its caller and closes, and
 * otherwise it shows the server's message or a failure toast.
 */
package com.galdenia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.RelativeLayout;

import com.galdenia.interfaces.DownInterface;
import com.galdenia.interfaces.DownLoadEventNotifier;
import com.galdenia.manager.MApplication;
import com.galdenia.utils.MSShow;
import com.galdenia.utils.StaticVar;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommondActivity extends BaseActivity {
	// 界面元素
	private ImageView tv_recommmond_back;// 返回按钮
	private EditText et_recommmond;// 输入评价
	private RatingBar recommond_ratingBar;// 星级评价
	private RelativeLayout rl_recommond_button;// 评价按钮

	// 服务通讯
	private DownLoadEventNotifier den;
	// 服务通讯参数
	private String did;

	/**
	 * A value of -1 means the bar has not reported a rating yet; any reported value, including 0,
	 * counts as rated.
	 */
	private float rate = -1;
	private Context context;
	private ProgressDialog dialog;

	@Override
	public void initWidget(Bundle savedInstanceState) {
		setContentView(R.layout.activity_recommmond);
		context = this;
		did = getIntent().getStringExtra("did");
		dialog = new ProgressDialog(this);
		dialog.setTitle("提示");
		dialog.setMessage("正在提交评价，请稍后...");
		dialog.setCancelable(true);
		tv_recommmond_back = (ImageView) findViewById(R.id.tv_recommmond_back);
		tv_recommmond_back.setOnClickListener(this);
		et_recommmond = (EditText) findViewById(R.id.et_recommmond);
		recommond_ratingBar = (RatingBar) findViewById(R.id.recommond_ratingBar);
		recommond_ratingBar
				.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
					@Override
					public void onRatingChanged(RatingBar ratingBar,
							float rating, boolean fromUser) {
						rate = rating;
					}
				});
		rl_recommond_button = (RelativeLayout) findViewById(R.id.rl_recommond_button);
		rl_recommond_button.setOnClickListener(this);
		// Created once here but started only from pj, so nothing is sent until the user submits.
		den = new DownLoadEventNotifier(new DownInterface() {
			@Override
			public void onDownloadSuccess(String result) {
				dealRes(result);
			}
		});

	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.tv_recommmond_back:
			finish();
			break;
		case R.id.rl_recommond_button:
			pj();
			break;
		}
	}

	@Override
	public void widgetItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	// 评价
	private void pj() {
		String con = et_recommmond.getText().toString();
		// The checks run in a fixed order and stop at the first failure: empty text, no rating, no
		// network, then not logged in. Only a text exactly equal to the empty string is rejected,
		// so whitespace passes.
		if (con.equals("")) {
			MSShow.show(context, "请您输入评价");
		} else if (rate == -1) {
			MSShow.show(context, "请为业务员进行评价");
		}  else if (!MApplication.nu.isConnect(context)) {
			MSShow.show(context, "暂无网络连接");
		} else if (!MApplication.nu.isLogin()) {
			MSShow.show(context, "用户未登陆");
		} else {
			dialog.show();
			// The rating is sent as a float string, so 4 stars becomes "4.0". The dialog was shown
			// just before this call, and dealRes dismisses it.
			den.start(
					MApplication.nu.pj(con, rate + "", did),
					StaticVar.ADDRESS + "Home/Index/comment");
		}
	}

	// 处理下载下来的结果
	private void dealRes(String res) {
		try {
			JSONObject jo = new JSONObject(res);
			if (jo.getInt("state") == 1) {
				MSShow.show(context, "恭喜您，评价成功");
				// An empty intent with RESULT_OK tells the caller that the comment was accepted.
				Intent intent=new Intent();
				setResult(RESULT_OK,intent);
				finish();
			} else {
				MSShow.show(context, jo.getString("msg"));
			}
		} catch (JSONException e) {
			MSShow.show(context, "评价失败，请稍候重试");
		} finally {
			// Dismisses the dialog shown in pj, whatever the outcome.
			dialog.dismiss();
		}
	}
}
