/*
 * Lists the addresses saved in the local database and lets the user pick one. onResume rebuilds
 * the list from AddDbHelper.findAll each time the screen comes to the front, so an address added
 * in AddAddressActivity shows up on return. An empty result swaps the list for the empty-state
 * text. The complete button scans for an entry with state 1 and either returns it or prompts the
 * user to choose.
 */
package com.galdenia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdenia.adaper.AdressUpdateListAdapter;
import com.galdenia.beans.AddDao;
import com.galdenia.beans.AdressUpdateBean;
import com.galdenia.db.AddDbHelper;
import com.galdenia.db.DBOpenHandler;
import com.galdenia.utils.MSShow;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists saved addresses and returns the chosen one's text and phone with RESULT_OK.
 */
public class UpdateAddressActivity extends BaseActivity {
	private Context context;
	private ListView adress_list;
	private AdressUpdateListAdapter ala;
	private ArrayList<AdressUpdateBean> adressLists = new ArrayList<AdressUpdateBean>();
	
	private RelativeLayout updateButton;
	private ImageView tv_updateaddaddress_back;
	
	private TextView tv_updateaddaddress_complete;
	
	/**
	 * Both start empty, which completeSelection reads as "no address chosen"; they keep the last
	 * found values between taps.
	 */
	private String add = "", phone = "";
	private TextView tv_no_add;
	
	private DBOpenHandler dbHandler;

	@Override
	public void initWidget(Bundle savedInstanceState) {
		
		setContentView(R.layout.activity_updateadress);
		context = this;

		dbHandler = new DBOpenHandler(context, "dbadd.db", null, 1);

		// Called only to open dbadd.db, version 1, ahead of the reads in onResume. The returned
		// database is not kept; onDestroy closes it.
		dbHandler.getWritableDatabase();
		
		tv_no_add = (TextView) findViewById(R.id.tv_no_add);
		updateButton = (RelativeLayout) findViewById(R.id.rl_updateaddress_button);
		updateButton.setOnClickListener(this);
		
		tv_updateaddaddress_back = (ImageView) findViewById(R.id.tv_updateaddaddress_back);
		tv_updateaddaddress_back.setOnClickListener(this);
		
		adress_list = (ListView) findViewById(R.id.info_list);  //地址列表
		
		tv_updateaddaddress_complete = (TextView) findViewById(R.id.tv_updateaddaddress_complete);
		tv_updateaddaddress_complete.setOnClickListener(this);
		
		ala = new AdressUpdateListAdapter(context, adressLists);
		adress_list.setAdapter(ala);
		
		
		adress_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
			}

		});
	}
	
	@Override
	protected void onResume() {
		
		// Reads through its own helper; dbHandler is not used here.
		AddDbHelper adh = new AddDbHelper(context);
		List<AddDao> addLists = adh.findAll();
		
		// Cleared before refilling so each resume rebuilds the list instead of appending
		// duplicates.
		adressLists.clear();
		for(int i = 0;i < addLists.size(); i++){
			// The shown text joins getAdd and getDetail with no separator, and every entry starts
			// with state 0, unselected.
			adressLists.add(new AdressUpdateBean(addLists.get(i).getAdd()+addLists.get(i).getDetail(), addLists.get(i).getPhone(), 0));
			
		}
		
		if(adressLists.size() == 0){
			tv_no_add.setVisibility(View.VISIBLE);
			adress_list.setVisibility(View.GONE);
		}else{
			tv_no_add.setVisibility(View.GONE);
			adress_list.setVisibility(View.VISIBLE);
			// Only needed when the list is visible; when it is empty the list view is hidden.
			ala.notifyDataSetChanged();
			
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Closes the helper opened in initWidget.
		dbHandler.close();
		super.onDestroy();
	}

	@Override
	public void widgetClick(View v) {
		
		switch (v.getId()) {
		case R.id.tv_updateaddaddress_back:
			
			finish();
			
			break;

		case R.id.tv_updateaddaddress_complete:
			
			completeSelection();
			
			break;
			
		case R.id.rl_updateaddress_button:
			
			// No result is requested; the new address appears because onResume reloads the list on
			// return.
			Intent intent = new Intent(this, AddAddressActivity.class);

			startActivity(intent);
						
			break;
			
		default:
			break;
		}
		
	}

	@Override
	public void widgetItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
	
	private void initData() {
		adressLists.add(new AdressUpdateBean("示例花园101", "13000000000", 0));
		adressLists.add(new AdressUpdateBean("示例花园101", "13000000000", 0));
	}
	
	private void completeSelection() {
		
		int i;
		
		Intent intent = new Intent();
		
		// The loop does not stop at the first match, so if several entries have state 1 the last
		// one wins.
		for(i = 0;i < adressLists.size(); i++){
			if(adressLists.get(i).getState() == 1){
				add = adressLists.get(i).getDoorNumber();
				
				phone = adressLists.get(i).getPhone();
			}
		}
		
		// Either field empty counts as no selection, so an address without a phone cannot be
		// returned.
		if(add.equals("") || phone.equals("")){
			MSShow.show(context, "请选择地址");
			
		}else{
			intent.putExtra("add", add);
			
			intent.putExtra("phone", phone);
			
			setResult(RESULT_OK, intent);
			
			finish();
		}
		
		
	}

}
