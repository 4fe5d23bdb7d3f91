/*
 * Shows a screen with two sections that the rl_yw and rl_jf headers switch between: a swipeable
 * pager of five embedded activities, and a grid of goods filled from a server reply. initWidget
 * builds the views, starts a download whose success callback hands the text to dealResult, and
 * then builds the pager pages through the LocalActivityManager. onResume, onPause and onDestroy
 * forward the host's lifecycle to that manager. Touching one of five tab rows moves the pager, and
 * the page-change listener recolors the tab texts. A progress dialog is shown from the request
 * until dealResult finishes.
 */
package com.galdenia;

import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.galdenia.adaper.GoodGridAdapter;
import com.galdenia.beans.GoodBean;
import com.galdenia.interfaces.DownInterface;
import com.galdenia.interfaces.DownLoadEventNotifier;
import com.galdenia.manager.MApplication;
import com.galdenia.ui.GoodGridView;
import com.galdenia.utils.MSShow;
import com.galdenia.utils.StaticVar;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WashNormalDetail extends BaseActivity{
	
	private Context context;
	private DownLoadEventNotifier den;
	private ProgressDialog dialog;
	
	//Frame
    private LocalActivityManager manager = null;
    private ViewPager xy_viewpage;
    private ImageView iv_xy_cursor;
    private ImageView iv_jf_cursor;
    private RelativeLayout rl_yw;
    private RelativeLayout rl_jf;
    
    //ResultData 
    private GoodGridView jf_gridview;
    private GoodGridAdapter jf_gga;
    /**
     * Backing list shared by reference with jf_gga; dealResult clears and refills this same
     * instance so the adapter sees the new items without being rebuilt.
     */
    private ArrayList<GoodBean> jfLists = new ArrayList<GoodBean>();
    
    // Layout
    private RelativeLayout rl_type_xy;
    private RelativeLayout rl_type_jf;
    
    // 子模块
    private RelativeLayout rl_sy;
    private RelativeLayout rl_dywt;
    private RelativeLayout rl_kq;
    private RelativeLayout rl_pj;
    private RelativeLayout rl_other; //其它
    
    private TextView tv_sy;
    private TextView tv_dywt;
    private TextView tv_kq;
    private TextView tv_pj;
    private TextView tv_other;
    
    private RelativeLayout rl_clothes_yy;

    private TabHost tabHost = null;
    /**
     * Set to the last selected pager position by onPageSelected.
     */
    private int currIndex = 0;// 当前页卡编号
	
	@Override
	public void initWidget(Bundle savedInstanceState) {
		setContentView(R.layout.activity_normal_wash);
		context = this;
		
		// Hosts the pager's embedded activities; passing true for single mode means only one of
		// them is kept resumed at a time.
		manager = new LocalActivityManager(this, true);
		// Restores any saved embedded-activity state; it has to run before initPagerViewer starts
		// activities through this manager.
		manager.dispatchCreate(savedInstanceState);
		
		FinalBitmap.create(this);
		
		dialog = new ProgressDialog(this);
		dialog.setTitle("提示");
		dialog.setMessage("正在获取信息，请稍后...");
		// Cancelable, so the back key can close the dialog if no result arrives to dismiss it.
		dialog.setCancelable(true);
		// Runs before the download starts, because dealResult uses jf_gga and the dialog that are
		// set up here.
		initView();
		
		den = new DownLoadEventNotifier(new DownInterface() {

			@Override
			public void onDownloadSuccess(String result) {
				dealResult(result);
			}
		});
		
		// Shown before the request; dealResult dismisses it in its finally block on every path it
		// takes.
		dialog.show();
		// Starts the download against the normalWashInfoGet path appended to StaticVar.ADDRESS;
		// the reply text arrives in onDownloadSuccess.
		den.start(MApplication.nu.getGoods(), StaticVar.ADDRESS + "Home/Index/normalWashInfoGet");
		
		initPagerViewer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forwards resume so the embedded page activities resume along with this host.
		manager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		manager.dispatchPause(isFinishing());
	}

	@Override
	protected void onDestroy() {
		// Embedded activities are destroyed before the host's own teardown in super.onDestroy.
		manager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}
	@Override
	public void widgetClick(View v) {
		switch(v.getId()){
			case R.id.rl_yw:
				showXY();
				break;
			case R.id.rl_jf:
				showJF();
				break;
			case R.id.rl_clothes_yy:
				// Booking is gated on login: a logged-out user is sent to LoginActivity, and
				// ClothesWashingActivity is not opened.
				if(MApplication.nu.isLogin()){
					Intent intent = new Intent(this,ClothesWashingActivity.class);
					intent.putExtra("type", 0);
					startActivity(intent);
				}else{
					Intent intent = new Intent(this,LoginActivity.class);
					startActivity(intent);
				}
				break;
		}
	}
	
	@Override
    public void widgetItemClick(AdapterView<?> parent, View view,int position, long id) {
    }
	
	/**
	 * Each of the five tab rows gets a touch listener with a page index from 0 to 4, matching the
	 * order in which initPagerViewer adds the pages.
	 */
	private void initView(){
		rl_yw = (RelativeLayout) findViewById(R.id.rl_yw);
		rl_yw.setOnClickListener(this);
		rl_jf = (RelativeLayout) findViewById(R.id.rl_jf);
		rl_jf.setOnClickListener(this);
		iv_xy_cursor = (ImageView) findViewById(R.id.iv_xy_cursor);
		iv_jf_cursor = (ImageView) findViewById(R.id.iv_jf_cursor);
		rl_type_xy = (RelativeLayout) findViewById(R.id.rl_type_xy);
		rl_type_jf = (RelativeLayout) findViewById(R.id.rl_type_jf);
		
		jf_gridview = (GoodGridView) findViewById(R.id.jf_gridview);
		jf_gga = new GoodGridAdapter(jfLists, context);
		jf_gridview.setAdapter(jf_gga);
		
		rl_clothes_yy = (RelativeLayout) findViewById(R.id.rl_clothes_yy);
		rl_clothes_yy.setOnClickListener(this);
		
		rl_sy = (RelativeLayout) findViewById(R.id.rl_sy);
		rl_dywt = (RelativeLayout) findViewById(R.id.rl_dywt);
		rl_kq = (RelativeLayout) findViewById(R.id.rl_kq);
		rl_pj = (RelativeLayout) findViewById(R.id.rl_pj);
		rl_other = (RelativeLayout) findViewById(R.id.rl_other);

		tv_sy = (TextView) findViewById(R.id.tv_sy);
		tv_dywt = (TextView) findViewById(R.id.tv_dywt);
		tv_kq = (TextView) findViewById(R.id.tv_kq);
		tv_pj = (TextView) findViewById(R.id.tv_pj);
		tv_other = (TextView) findViewById(R.id.tv_other);
		
		rl_sy.setOnTouchListener(new MyOnTouchListener(0));
		rl_dywt.setOnTouchListener(new MyOnTouchListener(1));
		rl_kq.setOnTouchListener(new MyOnTouchListener(2));
		rl_pj.setOnTouchListener(new MyOnTouchListener(3));
		rl_other.setOnTouchListener(new MyOnTouchListener(4));
	}
	
	/**
	 * The ids "A" to "E" name each embedded activity inside the manager, so they must stay
	 * distinct. The list order fixes the page positions used by the tab rows and by
	 * onPageSelected.
	 */
	private void initPagerViewer(){
		xy_viewpage = (ViewPager) findViewById(R.id.xy_viewpage);
		
		ArrayList<View> list = new ArrayList<View>();
		
		Intent i1 = new Intent(context, SYActivity.class);
		list.add(getView("A",i1));
		
		Intent i2 = new Intent(context, DYWTActivity.class);
		list.add(getView("B",i2));
		
		Intent i3 = new Intent(context, KQActivity.class);
		list.add(getView("C",i3));
		
		Intent i4 = new Intent(context, PJActivity.class);
		list.add(getView("D",i4));
		
		Intent i5 = new Intent(context, OtherActivity.class);
		list.add(getView("E",i5));
		
		xy_viewpage.setAdapter(new MyPagerAdapter(list));
		// The change listener is attached only after this call, so the first page gets no
		// onPageSelected callback and the tab colors at start come from the layout.
		xy_viewpage.setCurrentItem(0);
		xy_viewpage.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	/**
	 * Activity转换为View
	 */
	private View getView(String id, Intent intent) {
		// Starts the intent as an embedded activity under the given id and returns its window's
		// decor view to use as a pager page.
		return manager.startActivity(id, intent).getDecorView();
	}
	
	/**
	 * setT1Colored to setT5Colored each give one tab text the mbarcolor highlight and turn the
	 * other four black; setTnColored matches page position n-1.
	 */
	private void setT1Colored(){
		tv_sy.setTextColor(getResources().getColor(R.color.mbarcolor));
		tv_dywt.setTextColor(getResources().getColor(R.color.black));
		tv_kq.setTextColor(getResources().getColor(R.color.black));
		tv_pj.setTextColor(getResources().getColor(R.color.black));
		tv_other.setTextColor(getResources().getColor(R.color.black));
	}
	
	private void setT2Colored(){
		tv_sy.setTextColor(getResources().getColor(R.color.black));
		tv_dywt.setTextColor(getResources().getColor(R.color.mbarcolor));
		tv_kq.setTextColor(getResources().getColor(R.color.black));
		tv_pj.setTextColor(getResources().getColor(R.color.black));
		tv_other.setTextColor(getResources().getColor(R.color.black));
	}
	
	private void setT3Colored(){
		tv_sy.setTextColor(getResources().getColor(R.color.black));
		tv_dywt.setTextColor(getResources().getColor(R.color.black));
		tv_kq.setTextColor(getResources().getColor(R.color.mbarcolor));
		tv_pj.setTextColor(getResources().getColor(R.color.black));
		tv_other.setTextColor(getResources().getColor(R.color.black));
	}
	
	private void setT4Colored(){
		tv_sy.setTextColor(getResources().getColor(R.color.black));
		tv_dywt.setTextColor(getResources().getColor(R.color.black));
		tv_kq.setTextColor(getResources().getColor(R.color.black));
		tv_pj.setTextColor(getResources().getColor(R.color.mbarcolor));
		tv_other.setTextColor(getResources().getColor(R.color.black));
	}
	
	private void setT5Colored(){
		tv_sy.setTextColor(getResources().getColor(R.color.black));
		tv_dywt.setTextColor(getResources().getColor(R.color.black));
		tv_kq.setTextColor(getResources().getColor(R.color.black));
		tv_pj.setTextColor(getResources().getColor(R.color.black));
		tv_other.setTextColor(getResources().getColor(R.color.mbarcolor));
	}
	
	/**
	 * Pages are views built in advance. instantiateItem adds the stored view and returns it as the
	 * page key, so isViewFromObject checks identity. destroyItem only detaches the view, which
	 * stays in the list for reuse.
	 */
	public class MyPagerAdapter extends PagerAdapter {
        List<View> list = new ArrayList<View>();

        public MyPagerAdapter(ArrayList<View> list) {
            this.list = list;
        }

        // 销毁position位置的界面
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(list.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        // 获得当前界面数
        @Override
        public int getCount() {
            return list.size();
        }

        // 初始化position位置的界面
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(list.get(position));
            return list.get(position);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the pager saves no adapter state, and restoreState accordingly
            // does nothing.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }
	
	 /**
     * 触摸监听，抬起时切换到对应页卡
     * 
     */
    public class MyOnTouchListener implements View.OnTouchListener {
    	private int index = 0;
    	public MyOnTouchListener(int index){
    		this.index = index;
    	}
    	
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The page switches only when the finger lifts, not on the first touch.
            if (event.getAction() == MotionEvent.ACTION_UP) {
            	xy_viewpage.setCurrentItem(index);
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            return false;
        }
    };
    
    /**
     * 页卡切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Positions 0 to 4 pick the matching highlight, and other values are ignored; for
			// example, swiping to the third page gives position 2, which highlights tv_kq.
			switch (position) {
			case 0:
				setT1Colored();
				break;
			case 1:
				setT2Colored();
				break;
			case 2:
				setT3Colored();
				break;
			case 3:
				setT4Colored();
				break;
			case 4:
				setT5Colored();
				break;
			default:
				break;
			}
			currIndex = position;
		}

	}
	
	/**
	 * Expects a JSON object with an int "state". A value of 1 means success, with a "jf" array of
	 * goods. Any other value shows the reply's "msg". Malformed text or a missing key raises
	 * JSONException and shows a failure toast. In all three cases the finally block refreshes the
	 * grid and dismisses the dialog.
	 */
	private void dealResult(String res){
		try {
			JSONObject jo = new JSONObject(res);
			if(jo.getInt("state")==1){
				MSShow.show(context, "获取信息成功");
				JSONArray ja = jo.getJSONArray("jf");
				// The list is cleared only on a successful state, so a failed reply leaves the
				// earlier items shown; an exception partway through the loop leaves only the items
				// parsed before it.
				jfLists.clear();
				for(int i=0;i<ja.length();i++){
					JSONObject sjo = ja.getJSONObject(i);
					String name = sjo.getString("jname");
					String cpy = sjo.getString("jpriceyuan");
					String cpn = sjo.getString("jpricenow");
					String ci = sjo.getString("jimage");
					// GoodBean takes name, image, current price and original price in that order,
					// which differs from the order the keys are read.
					jfLists.add(new GoodBean(name, ci, cpn, cpy));
				}
			}else{
				MSShow.show(context, jo.getString("msg"));
			}
		} catch (JSONException e) {
			MSShow.show(context, "获取信息失败，请稍候重试");
		}finally{
			jf_gga.notifyDataSetChanged();
			dialog.dismiss();
		}
	}
    
    /**
     * The cursors use INVISIBLE and keep their layout space, so the header does not shift, while
     * the hidden section uses GONE and gives up its space.
     */
    private void showXY(){
    	iv_xy_cursor.setVisibility(View.VISIBLE);
    	iv_jf_cursor.setVisibility(View.INVISIBLE);
    	rl_type_xy.setVisibility(View.VISIBLE);
    	rl_type_jf.setVisibility(View.GONE);
    }
    
    private void showJF(){
    	iv_xy_cursor.setVisibility(View.INVISIBLE);
    	iv_jf_cursor.setVisibility(View.VISIBLE);
    	rl_type_xy.setVisibility(View.GONE);
    	rl_type_jf.setVisibility(View.VISIBLE);
    }
}
