/*
 * Logs in with a phone number and an SMS code. The code button sends a request through den, and on
 * success dealMa disables that button and starts a ClassCut thread. That thread counts down,
 * updating the label each second through mHandler, and re-enables the button when it reaches zero.
 * The login button checks the fields and the network, then sends through lgden, and dealLogin
 * stores the returned uid in StaticVar.UID and closes the screen. Both requests share one progress
 * dialog, whose message is set before each show.
 */
package com.galdenia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdenia.interfaces.DownInterface;
import com.galdenia.interfaces.DownLoadEventNotifier;
import com.galdenia.manager.MApplication;
import com.galdenia.utils.MSShow;
import com.galdenia.utils.StaticVar;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
	private EditText et_login_phone;
	private EditText et_check;
	private TextView tv_getcheck;
	private RelativeLayout getcheck;
	private RelativeLayout rl_login_button;
	private Context context;
	private DownLoadEventNotifier den;
	private DownLoadEventNotifier lgden;
	/**
	 * The countdown seconds, decremented on the ClassCut thread and read by the posted UI
	 * runnables, and set back to 60 when a countdown ends.
	 */
	private int i = 60;
	/**
	 * While true, each loop pass decrements i.
	 */
	private boolean isStop = true;
	private ProgressDialog dialog;
	/**
	 * Created when the activity is constructed, so the runnables it posts run on the main thread.
	 */
	private Handler mHandler = new Handler();
	private TextView tv_xieyi;

	@Override
	public void initWidget(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login);
		context = this;
		dialog = new ProgressDialog(this);
		dialog.setTitle("提示");
		dialog.setMessage("正在获取验证码，请稍后...");
		dialog.setCancelable(true);
		et_login_phone = (EditText) findViewById(R.id.et_login_phone);
		et_check = (EditText) findViewById(R.id.et_check);
		tv_getcheck = (TextView) findViewById(R.id.tv_getcheck);
		getcheck = (RelativeLayout) findViewById(R.id.getcheck);
		getcheck.setOnClickListener(this);
		rl_login_button = (RelativeLayout) findViewById(R.id.rl_login_button);
		rl_login_button.setOnClickListener(this);
		tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
		tv_xieyi.setOnClickListener(this);
		den = new DownLoadEventNotifier(new DownInterface() {
			@Override
			public void onDownloadSuccess(String result) {
				dealMa(result);
			}
		});
		lgden = new DownLoadEventNotifier(new DownInterface() {
			@Override
			public void onDownloadSuccess(String result) {
				dealLogin(result);
			}
		});
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.getcheck:
			sendMa();
			break;
		case R.id.rl_login_button:
			login();
			break;
		case R.id.tv_xieyi:
			Intent intent = new Intent(this, WbActivity.class);
			intent.putExtra("type", 0);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void widgetItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	private void sendMa() {
		String phone = et_login_phone.getText().toString();
		// Only an empty string is rejected here, and a phone number made of spaces passes.
		if (phone.equals("")) {
			MSShow.show(context, "手机号不能为空");
		} else if (!MApplication.nu.isConnect(context)) {
			MSShow.show(context, "尚未连接网络");
		} else {
			dialog.setMessage("正在发送验证码，请稍候");
			dialog.show();
			den.start(MApplication.nu.sendMa(phone),
					StaticVar.ADDRESS + "Home/Index/sendMa");
		}
	}

	private void login() {
		String phone = et_login_phone.getText().toString();
		String ma = et_check.getText().toString();
		if (phone.equals("")) {
			MSShow.show(context, "手机号不能为空");
		} else if (ma.equals("")) {
			MSShow.show(context, "验证码不能为空");
		} else if (!MApplication.nu.isConnect(context)) {
			MSShow.show(context, "尚未连接网络");
		} else {
			dialog.setMessage("正在注册，请稍候");
			dialog.show();
			lgden.start(MApplication.nu.login(phone, ma),	StaticVar.ADDRESS + "Home/Index/login");
		}
	}

	private void dealMa(String res) {
		try {
			JSONObject jo = new JSONObject(res);
			if (jo.getInt("state") == 1) {
				MSShow.show(context, "验证码已发送");
				// Disabling the button stops a second send from starting another countdown thread
				// while one is running.
				getcheck.setEnabled(false);
				new Thread(new ClassCut()).start();
			} else {
				MSShow.show(context, jo.getString("msg"));
			}
		} catch (JSONException e) {
			MSShow.show(context, "验证码发送失败，请稍候重试");
		} finally {
			dialog.dismiss();
		}
	}

	private void dealLogin(String res) {
		try {
			JSONObject jo = new JSONObject(res);
			if (jo.getInt("state") == 1) {
				MSShow.show(context, "注册成功");
				// The uid is stored in a static field before finish(), so other screens can read
				// it after this one closes.
				StaticVar.UID = jo.getString("uid");
				finish();
			} else {
				MSShow.show(context, jo.getString("msg"));
			}
		} catch (JSONException e) {
			MSShow.show(context, "注册失败，请稍候重试");
		} finally {
			dialog.dismiss();
		}
	}

	class ClassCut implements Runnable {
		@Override
		public void run() {
			// Starting from 60, the loop runs 60 passes about one second apart, and the label
			// shows 59 down to 0. Each posted runnable reads i when it runs, not when it is
			// posted.
			while (i > 0) {
				if (isStop) {
					i--;
				}
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						tv_getcheck.setText(i + "");
					}
				});

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// After the loop, this restores the button text and re-enables the button on the main
			// thread.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					tv_getcheck.setText("发送验证码");
					getcheck.setEnabled(true);
				}
			});
			// 重置倒计时，供下次发送验证码使用
			i = 60;
		}
	}
}
