/*
 * Shows the details of one laundry order, built entirely from the extras of the launching Intent,
 * and lets the user pay, cancel or review it. initWidget reads the extras, then sets each
 * control's visibility from them and fills the progress list through initData before handing that
 * list to TraceAdapter. Clicks on the registered controls land in widgetClick, which switches on
 * the view id. A cancel request goes through DownLoadEventNotifier, and its reply returns in
 * dealCancel. A successful review result from the next screen closes this one in onActivityResult.
 */
package com.galdenia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdenia.adaper.TraceAdapter;
import com.galdenia.beans.TraceBean;
import com.galdenia.interfaces.DownInterface;
import com.galdenia.interfaces.DownLoadEventNotifier;
import com.galdenia.manager.MApplication;
import com.galdenia.utils.MSShow;
import com.galdenia.utils.StaticVar;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DingDetailActivity extends BaseActivity
{
	private ImageView tv_ding_detail_back;
	private LinearLayout ll_ding_detail_js;
	private LinearLayout ll_ding_detail_price;
	private TextView tv_ding_detail_cancel;
	private TextView tv_ding_detail_pay;
	private TextView tv_ding_detail_price_yuan;
	private TextView tv_ding_detail_price_now;
	private TextView tv_ding_detail_type;
	private TextView tv_ding_detail_pl;
	private RelativeLayout rl_no_trace;
	private ListView lv_wl_trace;
	/**
	 * Shared with TraceAdapter: initData fills this same instance before the adapter is built
	 * around it.
	 */
	private ArrayList<TraceBean> traceLists = new ArrayList<TraceBean>();
	private Context context;
	private ProgressDialog dialog;
	private DownLoadEventNotifier den;
	private TraceAdapter ta;
	private String did = "";
	private String dcode = "";
	private String startTime = "";
	private String js = "";
	private String pn = "";
	private String py = "";
	private String isPayed = "";
	private String state = "";
	private String type = "";
	private String ywyname = "";
	private String ywyphone = "";
	private String paiTime = "";
	private String quTime = "";
	private String facTime = "";
	private String quagain = "";
	private String endTime = "";
	private String isPing = "";
	@Override
	public void initWidget(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_ding_detail);
		context = this;
		dialog = new ProgressDialog(context);
		dialog.setTitle("提示");
		dialog.setMessage("正在获取信息，请稍后...");
		dialog.setCancelable(true);
		Intent intent = getIntent();
		did = intent.getStringExtra("did");
		dcode = intent.getStringExtra("dcode");
		startTime = intent.getStringExtra("startTime");
		// Integer extras are turned into strings so every later check can use String.equals; a
		// missing extra becomes "0".
		js = ""+intent.getIntExtra("js", 0);
		pn = intent.getStringExtra("pn");
		py = intent.getStringExtra("py");
		isPayed = ""+intent.getIntExtra("isPayed", 0);
		state = ""+intent.getIntExtra("state", 0);
		type = intent.getStringExtra("type");
		ywyname = intent.getStringExtra("ywyname");
		ywyphone = intent.getStringExtra("ywyphone");
		paiTime = intent.getStringExtra("paiTime");
		quTime = intent.getStringExtra("quTime");
		facTime = intent.getStringExtra("facTime");
		quagain = intent.getStringExtra("quagain");
		endTime = intent.getStringExtra("endTime");
		isPing = ""+intent.getIntExtra("isPing", 0);
		// Receives the server reply to the cancel request started in widgetClick and passes it to
		// dealCancel.
		den = new DownLoadEventNotifier(new DownInterface() {
			@Override
			public void onDownloadSuccess(String result) {
				dealCancel(result);
			}
		});
		tv_ding_detail_type = (TextView)findViewById(R.id.tv_ding_detail_type);
		// Codes "0" and "1" pick a named cleaning kind; any other code falls through to curtain
		// cleaning.
		if(type.equals("0"))
		{
			tv_ding_detail_type.setText("普通清洗");
		}
		else if(type.equals("1"))
		{
			tv_ding_detail_type.setText("鞋子清洗");
		}
		else
		{
			tv_ding_detail_type.setText("窗帘清洗");
		}
		ll_ding_detail_js = (LinearLayout)findViewById(R.id.ll_ding_detail_js);
		if(js.equals("0"))
		{
			ll_ding_detail_js.setVisibility(View.GONE);
		}
		else
		{
			ll_ding_detail_js.setVisibility(View.VISIBLE);
		}
		ll_ding_detail_price = (LinearLayout)findViewById(R.id.ll_ding_detail_price);
		tv_ding_detail_price_now = (TextView)findViewById(R.id.tv_ding_detail_price_now);
		// This is a plain string comparison, so the price row is hidden only when both prices read
		// exactly "0.00"; for example, "0" would still show it.
		if(pn.equals("0.00")&&py.equals("0.00"))
		{
			ll_ding_detail_price.setVisibility(View.GONE);
		}
		else
		{
			ll_ding_detail_price.setVisibility(View.VISIBLE);
		}
		tv_ding_detail_price_yuan = (TextView)findViewById(R.id.tv_ding_detail_price_yuan);
		// Draws the original price struck through, next to the current price.
		tv_ding_detail_price_yuan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		tv_ding_detail_price_now.setText(pn);
		tv_ding_detail_price_yuan.setText("原价"+py+"元");
		tv_ding_detail_pay = (TextView)findViewById(R.id.tv_ding_detail_pay);
		tv_ding_detail_pay.setOnClickListener(this);
		// The pay button shows only for an unpaid order whose original price is not "0.00".
		if(isPayed.equals("0")&&!py.equals("0.00"))
		{
			tv_ding_detail_pay.setVisibility(View.VISIBLE);
		}
		else
		{
			tv_ding_detail_pay.setVisibility(View.GONE);
		}
		tv_ding_detail_cancel = (TextView)findViewById(R.id.tv_ding_detail_cancel);
		tv_ding_detail_cancel.setOnClickListener(this);
		// Only an order in state 0 can still be cancelled.
		if(state.equals("0"))
		{
			tv_ding_detail_cancel.setVisibility(View.VISIBLE);
		}
		else
		{
			tv_ding_detail_cancel.setVisibility(View.GONE);
		}
		lv_wl_trace = (ListView)findViewById(R.id.lv_wl_trace);
		rl_no_trace = (RelativeLayout)findViewById(R.id.rl_no_trace);
		// State 5 has no progress steps in initData, so the empty-trace panel replaces the list.
		if(state.equals("5"))
		{
			rl_no_trace.setVisibility(View.VISIBLE);
			lv_wl_trace.setVisibility(View.GONE);
		}
		else
		{
			rl_no_trace.setVisibility(View.GONE);
			lv_wl_trace.setVisibility(View.VISIBLE);
		}
		tv_ding_detail_pl = (TextView)findViewById(R.id.tv_ding_detail_pl);
		tv_ding_detail_pl.setOnClickListener(this);
		// The review button shows only while isPing is "0", meaning no review has been recorded.
		if(isPing.equals("0"))
		{
			tv_ding_detail_pl.setVisibility(View.VISIBLE);
		}
		else
		{
			tv_ding_detail_pl.setVisibility(View.GONE);
		}
		// The list must be filled before the adapter is created, because the adapter is given this
		// list instance.
		initData();
		ta = new TraceAdapter(traceLists, context);
		lv_wl_trace.setAdapter(ta);
		tv_ding_detail_back = (ImageView)findViewById(R.id.tv_ding_detail_back);
		tv_ding_detail_back.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v)
	{
		switch(v.getId())
		{
			case R.id.tv_ding_detail_pay:
				Intent payIntent = new Intent(DingDetailActivity.this,PaymentActivity.class);
				payIntent.putExtra("did", did);
				// The current price pn, not the original py, is what gets sent to payment.
				payIntent.putExtra("price", pn);
				payIntent.putExtra("dcode", dcode);
				payIntent.putExtra("wtype", type);
				context.startActivity(payIntent);
				break;
			case R.id.tv_ding_detail_cancel:
				dialog.show();
				// The progress dialog stays up until dealCancel dismisses it in its finally block.
				den.start(MApplication.nu.cancelDing(did),StaticVar.ADDRESS + "Home/Index/cancelDing");
				break;
			case R.id.tv_ding_detail_pl:
				Intent reviewIntent = new Intent(DingDetailActivity.this,RecommondActivity.class);
				reviewIntent.putExtra("did", did);
				// Request code 0; any RESULT_OK coming back is handled in onActivityResult.
				startActivityForResult(reviewIntent, 0);
				break;
			case R.id.tv_ding_detail_back:
				finish();
				break;
		}
	}
	
	/**
	 * Fills the trace list with every step reached for the current order state.
	 */
	private void initData()
	{
		// state always holds a converted int, so parseInt cannot fail here.
		int s = Integer.parseInt(state);
		traceLists.clear();
		// Each state adds one more step, with its own timestamp, than the one before; for example,
		// state 2 yields three entries (placed at startTime, picked up at quTime, at factory at
		// facTime). States outside 0 to 4 leave the list empty.
		switch(s)
		{
			case 0:
				traceLists.add(new TraceBean(1,"您已下单，请等待配送人员收件...",ywyphone,startTime,1));
				break;
			case 1:
				traceLists.add(new TraceBean(1,"您已下单，请等待配送人员收件...",ywyphone,startTime,1));
				traceLists.add(new TraceBean(1,"已收件，正在送往洗衣工厂...",ywyphone,quTime,1));
				break;
			case 2:
				traceLists.add(new TraceBean(1,"您已下单，请等待配送人员收件...",ywyphone,startTime,1));
				traceLists.add(new TraceBean(1,"已收件，正在送往洗衣工厂...",ywyphone,quTime,1));
				traceLists.add(new TraceBean(1,"已到达洗衣工厂，正在分拣...",ywyphone,facTime,1));
				break;
			case 3:
				traceLists.add(new TraceBean(1,"您已下单，请等待配送人员收件...",ywyphone,startTime,1));
				traceLists.add(new TraceBean(1,"已收件，正在送往洗衣工厂...",ywyphone,quTime,1));
				traceLists.add(new TraceBean(1,"已到达洗衣工厂，正在分拣...",ywyphone,facTime,1));
				traceLists.add(new TraceBean(1,"洗衣完成，正在送件...",ywyphone,quagain,1));
				break;
			case 4:
				traceLists.add(new TraceBean(1,"您已下单，请等待配送人员收件...",ywyphone,startTime,1));
				traceLists.add(new TraceBean(1,"已收件，正在送往洗衣工厂...",ywyphone,quTime,1));
				traceLists.add(new TraceBean(1,"已到达洗衣工厂，正在分拣...",ywyphone,facTime,1));
				traceLists.add(new TraceBean(1,"洗衣完成，正在送件...",ywyphone,quagain,1));
				traceLists.add(new TraceBean(1,"订单完成，感谢您的支持",ywyphone,endTime,1));
				break;
		}
	}
	
	/**
	 * Parses the cancel reply: a JSON "state" of 1 closes the screen, and any other value shows
	 * the server's "msg" text.
	 */
	private void dealCancel(String res)
	{
		try
		{
			JSONObject jo = new JSONObject(res);
			if(jo.getInt("state") == 1)
			{
				finish();
			}
			else
			{
				MSShow.show(context, jo.getString("msg"));
			}
		}
		catch (JSONException e)
		{
			// Malformed JSON or a missing key shows a generic retry message instead of the server
			// text.
			MSShow.show(context, "订单取消失败，请稍候重试");
		}
		finally
		{
			// Runs on every path, so the dialog opened for the cancel request always closes.
			dialog.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any RESULT_OK closes this screen as well, whatever the request code; the shown screen
		// only launches the review with request code 0.
		if(resultCode == RESULT_OK)
		{
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void widgetItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		
	}
}
