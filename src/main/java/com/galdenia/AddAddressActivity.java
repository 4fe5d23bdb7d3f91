/*
 * Collects a new address from three text fields and stores it through AddDbHelper. initWidget
 * inflates the layout, caches the views and points the back icon and save button at this activity,
 * so BaseActivity's onClick forwards their clicks to widgetClick. save then checks the fields in
 * order, and either shows a message or writes a row and closes the screen.
 */
package com.galdenia;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galdenia.beans.AddDao;
import com.galdenia.db.AddDbHelper;
import com.galdenia.utils.MSShow;

/**
 * 新增地址
 */
public class AddAddressActivity extends BaseActivity {
	/**
	 * Kept so save can hand this activity to MSShow and AddDbHelper.
	 */
	private Context context;
	private ImageView tv_addaddress_back;
	private EditText et_addaddress_add;
	private EditText et_addaddress_detail;
	private EditText et_addaddress_phone;
	private RelativeLayout rl_addaddress_button;

	@Override
	public void initWidget(Bundle savedInstanceState) {
		setContentView(R.layout.activity_addaddress);
		context = this;
		tv_addaddress_back = (ImageView) findViewById(R.id.tv_addaddress_back);
		tv_addaddress_back.setOnClickListener(this);
		et_addaddress_add = (EditText) findViewById(R.id.et_addaddress_add);
		et_addaddress_detail = (EditText) findViewById(R.id.et_addaddress_detail);
		et_addaddress_phone = (EditText) findViewById(R.id.et_addaddress_phone);
		rl_addaddress_button = (RelativeLayout) findViewById(R.id.rl_addaddress_button);
		rl_addaddress_button.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.tv_addaddress_back:
			finish();
			break;
		case R.id.rl_addaddress_button:
			save();
			break;
		}
	}

	@Override
	public void widgetItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	private void save() {
		String add = et_addaddress_add.getText().toString();
		String detail = et_addaddress_detail.getText().toString();
		String phone = et_addaddress_phone.getText().toString();
		// The checks stop at the first empty field, so a click shows only one message, and text
		// made only of spaces counts as filled. For example, an address with an empty detail field
		// shows the detail message and saves nothing.
		if (add.equals("")) {
			MSShow.show(context, "地址不能为空");
		} else if (detail.equals("")) {
			MSShow.show(context, "详细地址不能为空");
		} else if (phone.equals("")) {
			MSShow.show(context, "手机号不能为空");
		} else {
			// The id is left at 0 and only the three typed fields are copied into the record.
			AddDao adds = new AddDao();
			adds.setAdd(add);
			adds.setDetail(detail);
			adds.setPhone(phone);
			new AddDbHelper(context).save(adds);
			// finish runs only after save returns, so a screen resumed underneath can already read
			// the new row.
			finish();
		}
	}
}
