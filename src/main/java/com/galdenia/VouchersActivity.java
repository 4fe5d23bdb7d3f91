/*
 * Fetches the user's coupons from couponsGet and shows those not yet expired. initWidget reads
 * type, wtype and price from the launching intent, sets up the list, and starts the download only
 * when the device is connected and the user is logged in. The callback passes the response to
 * dealRes, which rebuilds quanLists and switches between the list and the empty-state view. Taps
 * are handled only when type is 1: the listener checks the coupon's rules and then calls select.
 */
package com.galdenia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galdenia.adaper.QuanListAdapter;
import com.galdenia.beans.QuanBean;
import com.galdenia.interfaces.DownInterface;
import com.galdenia.interfaces.DownLoadEventNotifier;
import com.galdenia.manager.MApplication;
import com.galdenia.utils.MSShow;
import com.galdenia.utils.StaticVar;
import com.galdenia.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the user's coupons. With type 1, a tap returns the coupon id and amount with RESULT_OK.
 */
public class VouchersActivity extends BaseActivity {
	private Context context;
	private ListView quan_list;
	private ArrayList<QuanBean> quanLists = new ArrayList<QuanBean>();
	private QuanListAdapter qla;
	private ImageView tv_vouchers_back;

	private AlertDialog alertDialog;
	private Window window;
	private ImageButton close;

	/**
	 * 1 enables picking a coupon; any other value, including the default 0, leaves the list
	 * view-only.
	 */
	private int type;
	private EditText duihuan;
	private LinearLayout rl_no_voc;

	/**
	 * Four backgrounds; each loaded coupon gets one at random.
	 */
	private	int[] dras = {R.drawable.quan_rectangle, R.drawable.quan_seven ,R.drawable.quan_nine
			,R.drawable.quan_fifteen};
	
	private Random r = new Random();
	private DownLoadEventNotifier den;
	
	private ProgressDialog dialog;
	
	private String wtype;
	
	private TextView tv_clothes_next;
	
	
	/**
	 * Parsed as a double only in the type 1 listener and compared with the coupon's required
	 * amount.
	 */
	private String price;    //衣服价格

	@Override
	public void initWidget(Bundle savedInstanceState) {
		setContentView(R.layout.activity_vouchers);
		context = this;
		
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		// wtype and price are read only by the type 1 tap listener.
		wtype = intent.getStringExtra("wtype");
		price = intent.getStringExtra("price");
		
		dialog = new ProgressDialog(this);
		dialog.setTitle("提示");
		dialog.setMessage("正在获取优惠券，请稍后...");
		dialog.setCancelable(true);
		


		quan_list = (ListView) findViewById(R.id.quan_list);
		
		qla = new QuanListAdapter(context, quanLists);
		
		quan_list.setAdapter(qla);
		duihuan = (EditText) findViewById(R.id.et_key);
		
		
		if(type == 1) {
			
			quan_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					// Type "3" applies to any order and skips the amount check. Other types must
					// match wtype and meet the required amount, compared as numbers.
					if("3".equals(quanLists.get(position).getvType())){
						
						select(position);
					}else if(wtype.equals(quanLists.get(position).getvType())){
						
						//判断金额
						
						if(Double.parseDouble(price) < Double.parseDouble(quanLists.get(position).getRequire_money())){
							
							MSShow.show(context, "不满足需求额度");
						}else{
							
							select(position);
						}
						
					}else{
						
						MSShow.show(context, "不属于该商品范畴");
						
						
					}
					
					
					
				}

				
			});
			
		}


		tv_clothes_next = (TextView) findViewById(R.id.tv_clothes_next);
		tv_clothes_next.setOnClickListener(this);
		tv_vouchers_back = (ImageView) findViewById(R.id.tv_vouchers_back);
		tv_vouchers_back.setOnClickListener(this);
		
		rl_no_voc = (LinearLayout) findViewById(R.id.rl_no_voc);
		
		den = new DownLoadEventNotifier(new DownInterface() {

			@Override
			public void onDownloadSuccess(String result) {
				
				dealRes(result);
			}
			
		});
		
		// Neither failure branch shows the progress dialog, so there is nothing to dismiss.
		if(!MApplication.nu.isConnect(context)){
			MSShow.show(context, "未连接网络");
		}else{
			
			if(!MApplication.nu.isLogin()){
				MSShow.show(context, "用户未登陆");
			}else{
				dialog.show();
				den.start(MApplication.nu.getDing(), StaticVar.ADDRESS + "Home/Index/couponsGet");
			}
		}

	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.tv_vouchers_back:

				finish();

				break;

			default:
				break;
		}

	}

	@Override
	public void widgetItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
	
	
	private void dealRes(String res){
		
		try {
			JSONObject jo = new JSONObject(res);
			
			if (jo.getInt("state") == 1){
				
				JSONArray ja = jo.getJSONArray("data");
				
				// Cleared only on state 1, so a failed response leaves the list as it was.
				quanLists.clear();
				
				for(int i = 0; i < ja.length(); i++){
					
					JSONObject jao = ja.getJSONObject(i);
					
					String couid = jao.getString("couid");
					String couyuan = jao.getString("couyuan");
					String coutype = jao.getString("coutype");
					
					String coureq = jao.getString("coureq");
					
					// The end time is compared as a string with TimeUtils.getNowTime(). A coupon
					// is dropped only when now sorts after it, so one ending exactly now is kept.
					// String order matches time order only when both use the same fixed-width
					// format.
					String coutimeend = jao.getString("coutimeend");
					
					// expired coupons are skipped
					if(TimeUtils.getNowTime().compareTo(coutimeend) > 0){
						continue;
					}
					
					// A fresh random background from dras is drawn on every load.
					quanLists.add(new QuanBean(couid, couyuan, coureq, coutimeend, coutype, dras[r.nextInt(dras.length)]));
				
				}
				
				
			}else{
				MSShow.show(context, jo.getString("msg"));
			}
			
		} catch (JSONException je) {
			
			MSShow.show(context, "获取优惠券失败，请稍候重试");
		}finally{
			
			// The finally block runs after every outcome, including a JSON error, so the empty
			// view and the list always match quanLists.
			if(quanLists.size() == 0){
				rl_no_voc.setVisibility(View.VISIBLE);
				quan_list.setVisibility(View.GONE);
			}else{
				rl_no_voc.setVisibility(View.GONE);
				quan_list.setVisibility(View.VISIBLE);
			}
			
			qla.notifyDataSetChanged();
			dialog.dismiss();
			
		}
	}
	
	
	private void select(int position){
		Intent intent = new Intent();
		
		intent.putExtra("couid", quanLists.get(position).getQuanId());
		intent.putExtra("jine", quanLists.get(position).getQuanJin());
		
		// The result is set before finish so the calling activity receives it.
		setResult(RESULT_OK, intent);
	
		finish();
	}

}
