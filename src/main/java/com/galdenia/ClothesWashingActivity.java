/*
 * Runs the booking form for a washing order and sends it to the server. initWidget reads the
 * integer "type" extra, which sets the title, which option row is shown and the starting kind. It
 * also wires the clicks and creates a notifier whose success callback is dealRes. The address and
 * time come back from two child screens through onActivityResult into the add, phone, date and
 * time fields. yy checks those fields, shows the progress dialog and starts the request, and
 * dealRes closes the dialog and reports the server's answer.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdenia.interfaces.DownInterface;
import com.galdenia.interfaces.DownLoadEventNotifier;
import com.galdenia.manager.MApplication;
import com.galdenia.ui.MyEditText;
import com.galdenia.utils.MSShow;
import com.galdenia.utils.StaticVar;
import com.galdenia.utils.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ClothesWashingActivity extends BaseActivity {

	private DownLoadEventNotifier den;

	private RelativeLayout rl_clotheswashing_jian, rl_clotheswashing_dai;

	private ImageView iv_wash_radio_dai, iv_wash_radio_jian;

	private RelativeLayout clothes_selecttime;

	private TextView tv_clothes_appName;

	/**
	 * add, phone, date and time stay empty until a child screen returns, and yy refuses to book
	 * while any of them is empty.
	 */
	private String add = "";
	private String phone = "";
	private String date = "";
	private String time = "";

	private RelativeLayout addAdress;
	private TextView tv_clothes_adress;
	private TextView tv_clothes_selecttime;

	private MyEditText et_addaddress_phone;
	private EditText et_clothes;

	private RelativeLayout rl_clothes_button;

	private ImageView tv_clothes_back;

	/**
	 * Set once from the "type" extra (default 0) and sent as a string in the booking request; 2 is
	 * the value CurtainsWashActivity passes.
	 */
	private int type;

	/**
	 * The chosen option sent with the booking: 1 when the jian button is selected, 0 when the dai
	 * button is selected. Selected means the button shows zhifu_down.
	 */
	private int kind = 0;

	private Context context;
	
	/**
	 * Shown only by yy just before the request starts, and dismissed at the start of dealRes.
	 */
	private ProgressDialog dialog;

	@Override
	public void initWidget(Bundle savedInstanceState) {
		setContentView(R.layout.activity_clotheswashing);
		context = this;
		type = getIntent().getIntExtra("type", 0);
		dialog = new ProgressDialog(this);
        dialog.setTitle("提示");
        dialog.setMessage("正在预约，请稍后...");
        dialog.setCancelable(true);

		tv_clothes_appName = (TextView) findViewById(R.id.tv_clothes_appName);
		rl_clotheswashing_jian = (RelativeLayout) findViewById(R.id.rl_clotheswashing_jian);
		rl_clotheswashing_dai = (RelativeLayout) findViewById(R.id.rl_clotheswashing_dai);
		addAdress = (RelativeLayout) findViewById(R.id.clothes_adress);
		addAdress.setOnClickListener(this);
		tv_clothes_adress = (TextView) findViewById(R.id.tv_clothes_adress);
		tv_clothes_selecttime = (TextView) findViewById(R.id.tv_clothes_selecttime);
		et_addaddress_phone = (MyEditText) findViewById(R.id.et_addaddress_phone);
		rl_clothes_button = (RelativeLayout) findViewById(R.id.rl_clothes_button);
		rl_clothes_button.setOnClickListener(this);
		et_clothes = (EditText) findViewById(R.id.et_clothes);

		iv_wash_radio_dai = (ImageView) findViewById(R.id.iv_wash_radio_dai);
		iv_wash_radio_dai.setOnClickListener(this);
		iv_wash_radio_jian = (ImageView) findViewById(R.id.iv_wash_radio_jian);
		iv_wash_radio_jian.setOnClickListener(this);

		clothes_selecttime = (RelativeLayout) findViewById(R.id.clothes_selecttime);
		clothes_selecttime.setOnClickListener(this);

		tv_clothes_back = (ImageView) findViewById(R.id.tv_clothes_back);
		tv_clothes_back.setOnClickListener(this);

		// Type 1 hides the dai row and fixes kind at 1, and type 2 hides the jian row and fixes
		// kind at 0, so the user cannot pick the hidden option. Type 0 keeps both rows and the
		// kind of 0.
		switch (type) {
		case 0:
			tv_clothes_appName.setText("普通清洗");
			break;
		case 1:
			tv_clothes_appName.setText("洗鞋子");
			iv_wash_radio_jian.setImageResource(R.drawable.zhifu_down);
			iv_wash_radio_dai.setImageResource(R.drawable.zhifu_up);
			rl_clotheswashing_dai.setVisibility(View.GONE);
			kind = 1;
			break;
		case 2:
			tv_clothes_appName.setText("窗帘清洗");
			iv_wash_radio_jian.setImageResource(R.drawable.zhifu_up);
			iv_wash_radio_dai.setImageResource(R.drawable.zhifu_down);
			rl_clotheswashing_jian.setVisibility(View.GONE);
			kind = 0;
			break;

		default:
			break;
		}
		// Routes the server response to dealRes; the booking request itself is started later, in
		// yy.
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
		case R.id.tv_clothes_back:
			finish();
			break;
		case R.id.clothes_adress:
			Intent intent = new Intent(this, UpdateAddressActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.clothes_selecttime:
			Intent intent1 = new Intent(this, SelectTimeActivity.class);
			startActivityForResult(intent1, 1);
			break;
		// These two cases swap the selected image and set kind to match, the same pairing the type
		// switch uses.
		case R.id.iv_wash_radio_jian:
			iv_wash_radio_jian.setImageResource(R.drawable.zhifu_down);
			iv_wash_radio_dai.setImageResource(R.drawable.zhifu_up);
			kind = 1;
			break;
		case R.id.iv_wash_radio_dai:
			iv_wash_radio_jian.setImageResource(R.drawable.zhifu_up);
			iv_wash_radio_dai.setImageResource(R.drawable.zhifu_down);
			kind = 0;
			break;
		case R.id.rl_clothes_button:
			yy();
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
	 * The result code decides which child screen answered, not the request code. RESULT_OK is read
	 * as an address (add and phone), and RESULT_FIRST_USER is read as a date and time slot.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			add = data.getExtras().getString("add");
			phone = data.getExtras().getString("phone");
			tv_clothes_adress.setText(add + "\n" + phone);
		}
		if (resultCode == RESULT_FIRST_USER) {
			date = data.getExtras().getString("date");
			time = data.getExtras().getString("time");
			// The returned date must have at least 10 characters, or substring throws. Characters
			// 4 to 9 are kept and prefixed with the current year and "年", and this rebuilt string
			// is what yy sends.
			date = TimeUtils.getCurYear()+"年"+date.substring(4, 10);
			tv_clothes_selecttime.setText(date + " " + time);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Fields are checked in a fixed order: address, phone, date, time, then the name. Only the
	 * first empty one is reported. The name is read from the field declared as
	 * et_addaddress_phone, and the note field may be empty.
	 */
	private void yy(){
		if (add.equals("")) {
			MSShow.show(context, "地址不能为空");
			return;
		}
		else if(phone.equals("")){
			MSShow.show(context, "手机号不能为空");
			return;
		}
		else if(date.equals("")){
			MSShow.show(context, "预约日期不能为空");
			return;
		}
		else if(time.equals("")){
			MSShow.show(context, "预约时间段不能为空");
			return;
		}
		else {
			String bz = et_clothes.getText().toString();
			String name = et_addaddress_phone.getText().toString();
			if(name.equals("")){
				MSShow.show(context, "姓名不能为空");
			}
			else {
				dialog.show();
				// type and kind are turned into strings and passed with the other form values to
				// the yyNormal path under StaticVar.ADDRESS.
				den.start(MApplication.nu.yy(type+"", add, kind+"", time, date, phone, name, bz), StaticVar.ADDRESS + "Home/Index/yyNormal");
			}
		}
		
	}
	
	/**
	 * A state of 1 closes the screen after the success toast, and any other state shows the
	 * server's "msg". Malformed JSON, or a missing "state" or "msg", falls into the catch and
	 * shows the generic failure toast.
	 */
	private void dealRes(String res){
		dialog.dismiss();
		try {
			JSONObject jo = new JSONObject(res);
			if(jo.getInt("state")==1){
				MSShow.show(context, "预约成功，请在我的订单里查看详情");
				finish();
			}
			else {
				MSShow.show(context, jo.getString("msg"));
			}
		} catch (JSONException e) {
			MSShow.show(context, "预约失败，请稍候重试");
		}
	}
}
