/*
 * Runs the home screen: it wires the service and washing tiles to other screens, builds the
 * comment list from entries made in code, and asks the server for home data whose JSON fills the
 * ad carousel and the starting prices. At the same time it starts AMap location in high-accuracy
 * mode. The first fix that carries a city name of at least two characters sets the city label,
 * stops location and starts a district search, whose callback replaces city_code with the
 * district's city code. Every successful fix also starts a reverse geocode, whose callback copies
 * the fix into last_jd and last_wd. initWidget creates the location client, and onDestroy releases
 * it.
 */
package com.galdenia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.galdenia.beans.AdBean;
import com.galdenia.beans.ComBean;
import com.galdenia.interfaces.DownInterface;
import com.galdenia.interfaces.DownLoadEventNotifier;
import com.galdenia.manager.MApplication;
import com.galdenia.ui.AdGallery;
import com.galdenia.utils.MSShow;
import com.galdenia.utils.StaticVar;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener,DistrictSearch.OnDistrictSearchListener {
	private ProgressDialog dialog;
	private RelativeLayout service;
	private RelativeLayout service_range;
	private RelativeLayout clothesWashing;
	private RelativeLayout cvontent_xixie;
	private RelativeLayout cvontent_xichuanglian;
	private TextView tv_price;// 洗衣
	private TextView tv_xixie_price;// 洗鞋
	private TextView tv_xichuanglian_price;// 洗窗帘
	private Context context;
	private DownLoadEventNotifier den;
	
	// 广告
	private AdGallery ydouxi_advers;
	private int[] imageId = new int[] { R.drawable.adver1, R.drawable.adver1,
			R.drawable.adver1, R.drawable.adver1 };
	private LinearLayout ovalLayout; // 圆点容器
	private ArrayList<AdBean> adLists = new ArrayList<AdBean>();

	private LinearLayout ll_comment;
	private ArrayList<ComBean> comLists = new ArrayList<ComBean>();
	private TextView rl_more;
	private LayoutInflater inflater;
	
	
	private TextView tv_index_location;

	// 高德地图
	private GeocodeSearch geocoderSearch;
	private double jd, wd;// 当前经纬度
	/**
	 * Filled in two ways: from the first point of a forward geocode result, or copied from jd and
	 * wd when a reverse geocode returns a formatted address.
	 */
	private double last_jd, last_wd;// 最终经纬度
	private LatLonPoint latLonPoint;
	
	private AMapLocationClientOption mLocationOption;
	private AMapLocationClient mlocationClient;
	/**
	 * Starts empty, then holds the first two characters of the located city name, then the
	 * district search's city code if that search succeeds.
	 */
	private String city_code ="";
	@Override
	public void initWidget(Bundle savedInstanceState) {
		setContentView(R.layout.activity_home);
		context = this;
		FinalBitmap.create(this);
		dialog = new ProgressDialog(this);
		dialog.setTitle("提示");
		dialog.setMessage("正在获取信息，请稍后...");
		dialog.setCancelable(true);
		inflater = LayoutInflater.from(context);
		service = (RelativeLayout) findViewById(R.id.service);
		service.setOnClickListener(this);
		service_range = (RelativeLayout) findViewById(R.id.service_range);
		service_range.setOnClickListener(this);
		clothesWashing = (RelativeLayout) findViewById(R.id.content_xiyi);
		clothesWashing.setOnClickListener(this);
		cvontent_xixie = (RelativeLayout) findViewById(R.id.cvontent_xixie);
		cvontent_xixie.setOnClickListener(this);
		cvontent_xichuanglian = (RelativeLayout) findViewById(R.id.cvontent_xichuanglian);
		cvontent_xichuanglian.setOnClickListener(this);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_xixie_price = (TextView) findViewById(R.id.tv_xixie_price);
		tv_xichuanglian_price = (TextView) findViewById(R.id.tv_xichuanglian_price);
		
		ovalLayout = (LinearLayout) findViewById(R.id.ovalLayout);
		ydouxi_advers = (AdGallery) findViewById(R.id.ydouxi_advers);
		
		ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
		// initData must run before addViews, because addViews only inflates rows for entries
		// already in comLists.
		initData();
		addViews();

		rl_more = (TextView) findViewById(R.id.rl_more);
		rl_more.setOnClickListener(this);
		tv_index_location = (TextView) findViewById(R.id.tv_index_location);
		tv_index_location.setOnClickListener(this);
		den = new DownLoadEventNotifier(new DownInterface() {
			@Override
			public void onDownloadSuccess(String result) {
				dealResult(result);
			}
		});
		// The dialog is shown before the request, and dealResult dismisses it in its finally
		// block, so it closes after a success, a server error state or a JSON parse failure.
		dialog.show();
		// den.start takes the payload built by nu.getHome() and the endpoint URL, and the response
		// text reaches dealResult through onDownloadSuccess.
		den.start(MApplication.nu.getHome(),
				StaticVar.ADDRESS + "Home/Index/appHome");
		// The geocoder is set up before location starts, because onLocationChanged calls
		// getAddress, which uses geocoderSearch.
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);

		mlocationClient = new AMapLocationClient(this);
		mLocationOption = new AMapLocationClientOption();
		// 设置定位监听
		mlocationClient.setLocationListener(this);
		// 设置为高精度定位模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 设置定位参数
		mlocationClient.setLocationOption(mLocationOption);
		// Location callbacks keep arriving until onLocationChanged calls stopLocation after a
		// usable city is found.
		mlocationClient.startLocation();
	}

	@Override
	protected void onDestroy() {
		// Releases the location client before the superclass tears down the activity.
		mlocationClient.onDestroy();
		super.onDestroy();
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.tv_index_location:
			Intent intent7 = new Intent(this, SelectCityActivity.class);
			startActivity(intent7);
			break;
		case R.id.content_xiyi:
			Intent intent2 = new Intent(this, WashNormalDetail.class);
			startActivity(intent2);
			break;
		case R.id.cvontent_xixie:
			Intent intent3 = new Intent(this, ShoesWashActivity.class);
			startActivity(intent3);
			break;
		case R.id.cvontent_xichuanglian:
			Intent intent4 = new Intent(this, CurtainsWashActivity.class);
			startActivity(intent4);
			break;
		// WbActivity is told which page to show through the "type" extra: 1 for the service tile
		// and 2 for the service range tile.
		case R.id.service:
			Intent intent8 = new Intent(this, WbActivity.class);
			intent8.putExtra("type", 1);
			startActivity(intent8);
			break;
		case R.id.service_range:
			Intent intent6 = new Intent(this, WbActivity.class);
			intent6.putExtra("type", 2);
			startActivity(intent6);
			break;
		case R.id.rl_more:
			Intent intent9 = new Intent(this, CommentActivity.class);
			startActivity(intent9);
			break;
		}
	}

	@Override
	public void widgetItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	private void initData() {
		// Adds five identical local entries, which addViews turns into the rows shown under the
		// comments heading.
		for (int i = 0; i < 5; i++) {
			comLists.add(new ComBean("张三", "普通洗衣", "第一次使用，感觉超级好，收件人员服务也很到位！",
					"2016-02-03 12:32:12"));
		}
	}

	private void addViews() {
		for (int i = 0; i < comLists.size(); i++) {
			// Each row is inflated without a parent and followed by a blank spacer view, so five
			// entries give ten children in ll_comment, alternating row and spacer.
			RelativeLayout view = (RelativeLayout) inflater.inflate(
					R.layout.comment_item, null);
			fillData(view, comLists.get(i));
			ll_comment.addView(view);
			ll_comment.addView(getBlank());
		}
	}

	private void fillData(RelativeLayout view, ComBean com) {
		TextView tv_com_name = (TextView) view.findViewById(R.id.tv_com_name);
		TextView tv_com_type = (TextView) view.findViewById(R.id.tv_com_type);
		TextView tv_com_con = (TextView) view.findViewById(R.id.tv_com_con);
		TextView tv_com_time = (TextView) view.findViewById(R.id.tv_com_time);
		tv_com_name.setText(com.getComName());
		tv_com_type.setText(com.getType());
		tv_com_con.setText(com.getComCon());
		tv_com_time.setText(com.getComTime());
	}

	private View getBlank() {
		return inflater.inflate(R.layout.blank_item, null);
	}

	private void dealResult(String res) {
		try {
			JSONObject jo = new JSONObject(res);
			// Only state 1 counts as success, and any other state shows the server's msg text. A
			// missing key or a wrong type throws JSONException, which shows the generic failure
			// toast.
			if (jo.getInt("state") == 1) {
				MSShow.show(context, "获取信息成功");
				JSONArray ja = jo.getJSONArray("ads");
				// Clearing first means a repeated response replaces the ads instead of appending
				// duplicates.
				adLists.clear();
				for (int i = 0; i < ja.length(); i++) {
					JSONObject sjo = ja.getJSONObject(i);
					int id = sjo.getInt("adid");
					String img = sjo.getString("adimage");
					String url = sjo.getString("adurl");
					adLists.add(new AdBean(id, img, url));
				}
				
				// Hands the parsed ad list, the value 3000, the dot container and the focused and
				// normal dot drawables to the gallery.
				ydouxi_advers.start(HomeActivity.this, adLists, null, 3000,
						ovalLayout, R.drawable.dot_focused,
						R.drawable.dot_normal);
				String wsl = jo.getString("wsLow");
				String sl = jo.getString("sLow");
				String cl = jo.getString("cLow");
				// Each price string from the server is followed by a unit suffix, so a wsLow of
				// "10" is shown as "10元/件起".
				tv_price.setText(wsl + "元/件起");
				tv_xixie_price.setText(sl + "元/双起");
				tv_xichuanglian_price.setText(cl + "元/袋起");
			} else {
				MSShow.show(context, jo.getString("msg"));
			}
		} catch (JSONException e) {
			MSShow.show(context, "获取信息失败，请稍候重试");
		} finally {
			dialog.dismiss();
		}
	}

	/**
	 * 获取地址
	 */
	public void getAddress(final LatLonPoint latLonPoint) {
		RegeocodeQuery query = new RegeocodeQuery(
				latLonPoint,
				200,
				GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系

		// Asynchronous: the result comes back in onRegeocodeSearched.
		geocoderSearch.getFromLocationAsyn(query);

	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rcode) {
		if (rcode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {

				// Only the first match is used, and it is reached only when the list is non-empty.
				GeocodeAddress address = result.getGeocodeAddressList().get(0);

				last_jd = address.getLatLonPoint().getLongitude();
				last_wd = address.getLatLonPoint().getLatitude();

			}
		}
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {
			if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
				// 定位成功回调信息，设置相关消息

				wd = amapLocation.getLatitude();// 获取纬度
				jd = amapLocation.getLongitude();// 获取经度
				latLonPoint = new LatLonPoint(wd, jd);
				// The reverse geocode is issued on every successful fix, including fixes that the
				// city check below sends back early.
				getAddress(latLonPoint);
				// substring(0, 2) needs at least two characters. Returning here leaves location
				// running, so a later fix gets another chance.
				if (amapLocation.getCity() == null || amapLocation.getCity().length() < 2) {
					return;// 无城市信息，继续定位
				}
				// A city name such as "北京市" becomes "北京". This short name is used both as the
				// district search keyword and as the label text.
				String city = amapLocation.getCity().substring(0, 2);
				city_code = city;
				DistrictSearch districtSearch = new DistrictSearch(this);
				districtSearch.setOnDistrictSearchListener(this);
				// Searches by city keyword, and the result arrives in onDistrictSearched.
				DistrictSearchQuery query = new DistrictSearchQuery(city, DistrictSearchQuery.KEYWORDS_CITY, 0);
				districtSearch.setQuery(query);
				districtSearch.searchDistrictAnsy();

				// Stopping after the first usable city means the district search and the label
				// update happen once per start.
				mlocationClient.stopLocation();
				tv_index_location.setText(city);
			} else {
				// 显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
				String errText = "定位失败," + amapLocation.getErrorCode() + ": "
						+ amapLocation.getErrorInfo();
				Log.e("AmapErr", errText);
			}
		}

	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {

				// The current fix is copied into last_jd and last_wd only when the lookup returns
				// a formatted address.
				last_jd = jd;
				last_wd = wd;
			}
		}

	}

	@Override
	public void onDistrictSearched(DistrictResult result) {
		// The search must return a non-null result with a success code and a non-empty district
		// list. Otherwise city_code keeps the two-character name.
		if (result != null && result.getAMapException().getErrorCode() == AMapException.CODE_AMAP_SUCCESS
				&& !result.getDistrict().isEmpty()) {
			city_code = result.getDistrict().get(0).getCitycode();
			Log.e("city_code", city_code);
		}
	}
}
