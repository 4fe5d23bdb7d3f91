/*
 * Takes an order's id, price, code and wash type from the starting intent, lets the user pick a
 * voucher and a payment channel, and pays through BillingClient. The charged amount sjp starts as
 * the full price. It is lowered when VouchersActivity returns a voucher through onActivityResult
 * and resBack. BillingClient.pay receives sjp together with the order code and the chosen channel.
 * payType stays -1 until one of the two channel buttons is tapped, and payment is refused until
 * then.
 */
package com.galdenia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdenia.utils.MSShow;

import billing.BillingClient;

/**
 * 支付界面
 */
public class PaymentActivity extends BaseActivity {
	// 界面需要的类
	private String did;// 订单编号
	private String price;// 支付价格
	private String wtype;
	private Context context;
	private String dcode;// 订单码
	// 可用代金券信息
	private String quanJin = "0";
	/**
	 * Voucher id; stays "-1" until a voucher is returned.
	 */
	private String couid = "-1";
	/**
	 * Amount actually charged: the price minus the voucher amount, recomputed from price each time
	 * a voucher comes back.
	 */
	private double sjp = 0;
	/**
	 * Channel choice: -1 for none, 0 after tapping zhifubaoButton, 1 after tapping weixinButton.
	 */
	private int payType = -1;
	// 界面元素
	private ImageView iv_payment_back;// 订单提交的返回按钮
	// 新界面的控件
	private TextView tv_clothes_daijinquan;// 代金券
	private TextView tv_payment_needprice;// 需付金额
	private TextView tv_payment_shifuprice;// 实付金额
	private ImageView zhifubaoButton;// 支付宝支付按钮
	private ImageView weixinButton;// 微信支付按钮
	private ImageView yinhangkaButton;// 银行卡支付按钮
	private TextView tv_payment_pay;// 确认支付
	private RelativeLayout rl_payment_pay;// 确认支付布局，监听支付
	private RelativeLayout vouchers;// 布局

	@Override
	public void initWidget(Bundle savedInstanceState) {
		setContentView(R.layout.activity_payment);
		context = this;
		Intent intent = getIntent();
		did = intent.getStringExtra("did");
		price = intent.getStringExtra("price");
		dcode = intent.getStringExtra("dcode");
		wtype = intent.getStringExtra("wtype");
		// The price extra must be a parseable number; a missing or non-numeric value makes
		// parseDouble throw here.
		sjp = Double.parseDouble(price);

		// 关联控件
		iv_payment_back = (ImageView) findViewById(R.id.iv_payment_back);
		iv_payment_back.setOnClickListener(this);
		zhifubaoButton = (ImageView) findViewById(R.id.iv_payment_radio_zhifubao);
		zhifubaoButton.setOnClickListener(this);
		weixinButton = (ImageView) findViewById(R.id.iv_payment_radio_weixin);
		weixinButton.setOnClickListener(this);
		tv_payment_pay = (TextView) findViewById(R.id.tv_payment_pay);
		tv_clothes_daijinquan = (TextView) findViewById(R.id.tv_clothes_daijinquan);
		rl_payment_pay = (RelativeLayout) findViewById(R.id.rl_payment_pay);
		rl_payment_pay.setOnClickListener(this);
		vouchers = (RelativeLayout) findViewById(R.id.clothes_daijinquan);
		vouchers.setOnClickListener(this);
		// 显示支付金额
		tv_payment_needprice = (TextView) findViewById(R.id.tv_payment_needprice);
		tv_payment_needprice.setText(price + "元");
		// 需要支付的金额
		tv_payment_shifuprice = (TextView) findViewById(R.id.tv_payment_shifuprice);

	}

	@Override
	public void widgetClick(View v) {

		switch (v.getId()) {
		// 左上角的返回按钮
		case R.id.iv_payment_back:
			finish();
			break;

		// 选择可用代金券，传递类型和金额
		case R.id.clothes_daijinquan:
			Intent intent1 = new Intent(PaymentActivity.this,
					VouchersActivity.class);
			// Sends type 1 with wtype and price to the voucher screen. The request code 0 is never
			// checked on return, so any OK result is treated as a voucher choice.
			intent1.putExtra("type", 1);
			intent1.putExtra("wtype", wtype);
			intent1.putExtra("price", price);
			this.startActivityForResult(intent1, 0);
			break;
		// 选择支付宝支付按钮
		case R.id.iv_payment_radio_zhifubao:
			// The two buttons act as a radio pair: the tapped one gets zhifu_down, the other gets
			// zhifu_up, and payType records the choice.
			zhifubaoButton.setImageDrawable(getResources().getDrawable(
					R.drawable.zhifu_down));
			weixinButton.setImageDrawable(getResources().getDrawable(
					R.drawable.zhifu_up));
			payType = 0;
			break;
		// 选择微信支付按钮
		case R.id.iv_payment_radio_weixin:
			zhifubaoButton.setImageDrawable(getResources().getDrawable(
					R.drawable.zhifu_up));
			weixinButton.setImageDrawable(getResources().getDrawable(
					R.drawable.zhifu_down));
			payType = 1;
			break;
		// 确认支付
		case R.id.rl_payment_pay:
			if (payType == -1) {
				MSShow.show(context, "请选择支付方式");
			} else if (BillingClient.pay(dcode, sjp, payType)) {
				MSShow.show(context, "支付成功");
				finish();
			} else {
				MSShow.show(context, "支付未完成");
			}
			break;
		}
	}

	@Override
	public void widgetItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 判断请求的返回值,-1表示成功，其他如0则返回失败
		if (resultCode == RESULT_OK) {
			// Only RESULT_OK reaches resBack, so a cancelled voucher screen leaves the previous
			// voucher and amount in place.
			resBack(data);// 得到新Activity关闭后返回的数据
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 处理新建界面返回的返回值
	 */
	private void resBack(Intent data) {
		// Expects the couid and jine extras, and jine must parse as a number.
		couid = data.getExtras().getString("couid");// 代金券代号
		quanJin = data.getExtras().getString("jine");// 金额
		// 计算出余额
		sjp = Double.parseDouble(price) - Double.parseDouble(quanJin);
		// sjp was computed from the original price, not the previous sjp, so a second voucher
		// replaces the first. For example, price 30 and jine 5 give 25.0, and the button shows
		// "确认支付25.0元".
		tv_payment_shifuprice.setText("" + sjp);
		tv_payment_pay.setText("确认支付" + sjp + "元");
		tv_clothes_daijinquan.setText("优惠券减免" + quanJin + "元");
	}

}
