/*
 * Shows prices and pictures for two bag-wash offers. initWidget binds the price text and image
 * views, then starts a request for the goods list through DownLoadEventNotifier, whose success
 * callback hands the raw response to dealResult. dealResult parses the JSON and keeps only items
 * whose ctype is 5. It fills the small-bag views when the name matches the small-bag label, and
 * the big-item views for any other type-5 item. Errors show a toast, and every path through
 * dealResult dismisses the progress dialog.
 */
package com.galdenia;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdenia.interfaces.DownInterface;
import com.galdenia.interfaces.DownLoadEventNotifier;
import com.galdenia.manager.MApplication;
import com.galdenia.utils.MSShow;
import com.galdenia.utils.StaticVar;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 其它界面
 */
public class OtherActivity extends BaseActivity{
	//网络通讯
	private DownLoadEventNotifier den;
	private Context context;
	private ProgressDialog dialog;
	
	//界面
	private TextView tv_bag_price;//袋洗
	private TextView tv_big_price;//大物
	private TextView tv_bag_priceyuan;//袋洗原价
	private TextView tv_big_priceyuan;//大物原价
	private ImageView iv_bag_small;//袋洗小图像
	private ImageView iv_bag_big;//大物大图像
	@Override
	public void initWidget(Bundle savedInstanceState) {
		setContentView(R.layout.activity_bag);
		// Creates the FinalBitmap instance up front with this activity as context; dealResult
		// calls create again for each image it shows.
		FinalBitmap.create(this);
		dialog=new ProgressDialog(this);
		dialog.setTitle("提示");
		dialog.setMessage("正在获取信息，请稍后...");
		dialog.setCancelable(true);
		context=this;
		tv_bag_price=(TextView) findViewById(R.id.tv_bag_price);
		tv_big_price=(TextView) findViewById(R.id.tv_big_price);
		tv_bag_priceyuan=(TextView) findViewById(R.id.tv_bag_priceyuan);
		tv_big_priceyuan=(TextView) findViewById(R.id.tv_big_priceyuan);
		iv_bag_small=(ImageView) findViewById(R.id.iv_bag_small);
		iv_bag_big=(ImageView) findViewById(R.id.iv_bag_big);
		//增加网络连接
		den=new DownLoadEventNotifier(new DownInterface() {
			@Override
			public void onDownloadSuccess(String result) {
				dealResult(result);
			}
		});
		// Request parameters come from the shared MApplication.nu helper, and the endpoint is the
		// base address followed by the wash-info path.
		den.start(MApplication.nu.getGoods(), StaticVar.ADDRESS + "Home/Index/normalWashInfoGet");
		
	}

	@Override
	public void widgetClick(View v) {
		
	}

	@Override
	public void widgetItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		
	}
	private void dealResult(String res){
		try {
			JSONObject jo=new JSONObject(res);
			if(jo.getInt("state")==1){
				MSShow.show(context, "获取信息成功");
				JSONArray ja=jo.getJSONArray("yw");
				// Only ctype 5 entries touch the views. If several entries match the same branch,
				// the last one written wins for that pair of views.
				for(int i=0;i<ja.length();i++){
					JSONObject sjo=ja.getJSONObject(i);
					int type=sjo.getInt("ctype");
					if(type==5){
						String name= sjo.getString("cname");
						String cpy=sjo.getString("cpriceyuan");
						String cpn=sjo.getString("cpricenow");
						String ci=sjo.getString("cimage");
						// Any type-5 item not named as the small bag goes to the big-item views,
						// whatever its name.
						if(name.equals("袋洗(小)")){
								tv_bag_price.setText(cpn+"元/袋");				
								tv_bag_priceyuan.setText("原价：" + cpy+"元/袋");
								// The strike-through marks the original price as crossed out.
								// setFlags replaces the paint's existing flags rather than adding
								// to them.
								tv_bag_priceyuan.getPaint().setFlags(
										Paint.STRIKE_THRU_TEXT_FLAG);
								// The image is requested at the view's current size, which is 0 by
								// 0 if the view has not been laid out yet.
								FinalBitmap.create(context).display(iv_bag_small, ci ,iv_bag_small.getWidth(),iv_bag_small.getHeight(),null,null);
								
							
						}else{
							tv_big_price.setText(cpn+"元/袋");					
							tv_big_priceyuan.setText("原价："+cpy+"元/袋");
							tv_big_priceyuan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
							FinalBitmap.create(context).display(iv_bag_big, ci ,iv_bag_big.getWidth(),iv_bag_big.getHeight(),null,null);
						}
					}
				}
			}else{
				// A state other than 1 means the server refused the request, and its msg text is
				// shown as is.
				MSShow.show(context, jo.getString("msg"));
			}
		} catch (JSONException e) {
			// Thrown for malformed JSON or any missing key, including on an item partway through
			// the list, so some views may already be filled.
			MSShow.show(context, "获取信息失败，请稍候重试");
		}finally{
			dialog.dismiss();
		}
	}
}
