/*
 * Shows one of three fixed web pages, chosen by the intent's "type" extra, in a WebView with
 * JavaScript and plugins enabled; the back image closes the screen.
 */
package com.galdenia;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdenia.utils.StaticVar;

public class WbActivity extends BaseActivity{
	
	private Context context;
	
	//Layout
	private ImageView tv_wb_back;
	private TextView tv_wb_appName;
	private WebView wb_show;
	
	@Override
	public void initWidget(Bundle savedInstanceState) {
		setContentView(R.layout.activity_wb);
		context = this;
		
		tv_wb_back = (ImageView) findViewById(R.id.tv_wb_back);
		tv_wb_back.setOnClickListener(this);
		tv_wb_appName = (TextView) findViewById(R.id.tv_wb_appName);
		wb_show = (WebView) findViewById(R.id.wb_show);
		WebSettings ws = wb_show.getSettings();
		  
		ws.setPluginState(WebSettings.PluginState.ON);//启用插件
		ws.setJavaScriptEnabled(true);
		// A missing extra defaults to 0 and loads StaticVar.XIEYI; 1 loads SERV and 2 loads FW,
		// while any other value loads nothing and leaves the WebView blank.
		int type = getIntent().getIntExtra("type", 0);
		switch(type){
			case 0:
				wb_show.loadUrl(StaticVar.XIEYI);
				break;
			case 1:
				wb_show.loadUrl(StaticVar.SERV);
				break;
			case 2:
				wb_show.loadUrl(StaticVar.FW);
				break;
		}
	}

	@Override
	public void widgetClick(View v) {
		switch(v.getId()){
			case R.id.tv_wb_back:
				finish();
				break;
		}
	}

	@Override
	public void widgetItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

}
