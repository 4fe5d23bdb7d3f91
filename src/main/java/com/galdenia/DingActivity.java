/*
 * Shows the user's orders on three swipeable pages, each a list of DingBean rows, under a tab
 * strip whose cursor image slides to the selected page. initWidget builds the cursor first, then
 * the tab headers, then the pages with their adapters and download notifiers. Each time the
 * activity resumes with a logged-in, connected user, it loads the three lists one after another:
 * each result handler fills its list and then starts the next download, and the last one closes
 * the progress dialog. Each adapter is given its list object once, so the lists are cleared and
 * refilled in place and the adapter is then told the data changed.
 */
package com.galdenia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.galdenia.adaper.DingListAdapter;
import com.galdenia.beans.DingBean;
import com.galdenia.interfaces.DownInterface;
import com.galdenia.interfaces.DownLoadEventNotifier;
import com.galdenia.manager.MApplication;
import com.galdenia.utils.MSShow;
import com.galdenia.utils.StaticVar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DingActivity extends BaseActivity {

	/**
	 * Set to the activity itself in initWidget and used wherever a Context is needed, including
	 * the toasts shown from the download callbacks.
	 */
	private Context context = null;

	private ViewPager ding_viewpage = null;
	private ListView lv_weiwan = null;
	/**
	 * Each adapter gets one of the three ArrayList fields below and keeps it, so replacing a list
	 * field with a new list would leave its adapter showing the old one.
	 */
	private DingListAdapter wwdla = null;
	private DingListAdapter dpdla = null;
	private DingListAdapter hisdla = null;
	/**
	 * Each notifier hands its download result to the matching deal*Result method; those methods
	 * start the next notifier, so these three run as a chain.
	 */
	private DownLoadEventNotifier wwden = null;
	private DownLoadEventNotifier dpden = null;
	private DownLoadEventNotifier hisden = null;
	private ListView lv_daiping = null;
	private ListView lv_his = null;
	/**
	 * Root views of the three pages, inflated in initPagerViewer; the list and placeholder views
	 * are looked up inside these rather than in the activity layout.
	 */
	private View ww = null;
	private View dp = null;
	private View his = null;
	private TabHost tabHost = null;
	// 滚动小图片底部图片
	private ImageView iv_ding_cursor;
	/**
	 * Tab headers; a touch on one moves the pager to the page index its MyOnTouchListener was
	 * built with.
	 */
	private RelativeLayout rl_weiwan = null;
	private RelativeLayout rl_ping = null;
	private RelativeLayout rl_his = null;
	/**
	 * Each page has two placeholders: the *_no_ww one is shown when a load leaves its list empty,
	 * and the *_no_lg one is shown when no user is logged in and opens the login screen when
	 * clicked.
	 */
	private RelativeLayout rl_no_ww = null;
	private RelativeLayout rl_no_lg = null;
	private RelativeLayout rl_dp_no_ww = null;
	private RelativeLayout rl_dp_no_lg = null;
	private RelativeLayout rl_his_no_ww = null;
	private RelativeLayout rl_his_no_lg = null;
	private TextView tv_weiwan = null;
	private TextView tv_ping = null;
	private TextView tv_his = null;

	// 动画图片偏移量
	private int offset = 0;
	// 当前页卡编号
	private int currIndex = 0;
	// 图片宽度
	private int bmpW;

	private LayoutInflater inflater;

	private ArrayList<DingBean> wwdingLists = new ArrayList<DingBean>();
	private ArrayList<DingBean> dpdingLists = new ArrayList<DingBean>();
	private ArrayList<DingBean> hisdingLists = new ArrayList<DingBean>();

	/**
	 * Shown in onResume before the first download and dismissed at the end of dealHisResult or in
	 * onDestroy, so it stays up while all three stages run.
	 */
	private ProgressDialog dialog;

	/**
	 * The order of the three init calls matters: InitImageView must set offset and bmpW before
	 * initPagerViewer creates MyOnPageChangeListener, whose field initializers read both values
	 * only once.
	 */
	@Override
	public void initWidget(Bundle savedInstanceState) {
		setContentView(R.layout.activity_ding);
		context = this;
		dialog = new ProgressDialog(this);
		dialog.setTitle("提示");
		dialog.setMessage("正在获取信息，请稍后...");
		dialog.setCancelable(true);
		inflater = LayoutInflater.from(context);
		InitImageView();
		initView();
		initPagerViewer();
	}

	@Override
	protected void onDestroy() {
		// Dismissing here stops the dialog from outliving the activity's window if it is destroyed
		// while a load is still running.
		dialog.dismiss();
		super.onDestroy();
	}

	/**
	 * The three not-logged-in panels register the activity as their click listener in initWW,
	 * initDP and initHis, and each of their ids opens LoginActivity.
	 */
	public void widgetClick(View v) {
		switch (v.getId()) {
		case R.id.rl_dp_no_lg:
			// 登录
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_no_lg:
			// 登录
			Intent intent2 = new Intent(this, LoginActivity.class);
			startActivity(intent2);
			break;
		case R.id.rl_his_no_lg:
			// 登录
			Intent intent3 = new Intent(this, LoginActivity.class);
			startActivity(intent3);
			break;
		default:
			break;
		}
	}

	public void widgetItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	protected void onResume() {
		// This runs on every return to the foreground, for example coming back from LoginActivity,
		// so the lists are reloaded each time and the visibility is reset to match the current
		// login state.
		if (MApplication.nu.isLogin()) {
			// With no connection only a toast is shown, and the three pages keep whatever
			// visibility they had before.
			if (MApplication.nu.isConnect(context)) {
				lv_weiwan.setVisibility(View.VISIBLE);
				rl_no_ww.setVisibility(View.GONE);
				rl_no_lg.setVisibility(View.GONE);

				lv_daiping.setVisibility(View.VISIBLE);
				rl_dp_no_ww.setVisibility(View.GONE);
				rl_dp_no_lg.setVisibility(View.GONE);

				lv_his.setVisibility(View.VISIBLE);
				rl_his_no_ww.setVisibility(View.GONE);
				rl_his_no_lg.setVisibility(View.GONE);
				// Only the first download starts here; dealWWResult starts the second and
				// dealDPResult the third.
				dialog.show();
				wwden.start(MApplication.nu.getDing(), StaticVar.ADDRESS + "Home/Index/getWwDing");
			} else {
				MSShow.show(context, "暂无网络");
			}
		} else {
			// When logged out, all three pages hide their list and show only the login panel.
			lv_weiwan.setVisibility(View.GONE);
			rl_no_ww.setVisibility(View.GONE);
			rl_no_lg.setVisibility(View.VISIBLE);

			lv_daiping.setVisibility(View.GONE);
			rl_dp_no_ww.setVisibility(View.GONE);
			rl_dp_no_lg.setVisibility(View.VISIBLE);

			lv_his.setVisibility(View.GONE);
			rl_his_no_ww.setVisibility(View.GONE);
			rl_his_no_lg.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		rl_weiwan = (RelativeLayout) findViewById(R.id.rl_weiwan);
		rl_ping = (RelativeLayout) findViewById(R.id.rl_ping);
		rl_his = (RelativeLayout) findViewById(R.id.rl_his);

		tv_weiwan = (TextView) findViewById(R.id.tv_weiwan);
		tv_ping = (TextView) findViewById(R.id.tv_ping);
		tv_his = (TextView) findViewById(R.id.tv_his);

		// The indexes 0, 1 and 2 match the order in which initPagerViewer adds the pages.
		rl_weiwan.setOnTouchListener(new MyOnTouchListener(0));
		rl_ping.setOnTouchListener(new MyOnTouchListener(1));
		rl_his.setOnTouchListener(new MyOnTouchListener(2));
	}

	/**
	 * 初始化view
	 */
	private void initPagerViewer() {
		ding_viewpage = (ViewPager) findViewById(R.id.ding_viewpage);
		ArrayList<View> list = new ArrayList<View>();

		// Inflated with no parent because the pager attaches each view itself in
		// MyPagerAdapter.instantiateItem.
		ww = inflater.inflate(R.layout.activity_weiwan, null);
		dp = inflater.inflate(R.layout.activity_daiping, null);
		his = inflater.inflate(R.layout.activity_his, null);

		// These must run after inflation because they look up child views inside ww, dp and his.
		initWW();
		initDP();
		initHis();
		// The order of insertion sets the page indexes that the tab touch listeners and
		// onPageSelected rely on.
		list.add(ww);
		list.add(dp);
		list.add(his);
		ding_viewpage.setAdapter(new MyPagerAdapter(list));
		ding_viewpage.setCurrentItem(0);
		// The listener is attached after setCurrentItem(0), so no animation runs for the first
		// page; the cursor starts where InitImageView placed it and currIndex starts at 0.
		ding_viewpage.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * Moves the cursor image between the three thirds of the screen and highlights the selected
	 * tab's text.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Start x of the cursor in the second third. For example, with screenW 1080 and bmpW 120,
		 * offset is (360 - 120) / 2 = 120, so one = 120*2 + 120 = 360 and two = 720, one screen
		 * third apart.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Picks start and end x from the previous page (currIndex) and the new page, so a jump
			// from page 0 to page 2 slides across both thirds in one animation.
			Animation animation = null;
			switch (position) {
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
				}
				setT1Colored();
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, one, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
				}
				setT2Colored();
				break;
			case 2:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, two, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
				}
				setT3Colored();
				break;
			}
			// Updated before the animation starts so the next selection animates from this page.
			currIndex = position;
			// Without fill-after the cursor would jump back to its first position when the 300 ms
			// animation ends.
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			iv_ding_cursor.startAnimation(animation);
		}

	}

	// 初始化ImageView,让他随着ViewPager动
	private void InitImageView() {
		// Decodes the cursor bitmap only to read its pixel width.
		iv_ding_cursor = (ImageView) findViewById(R.id.iv_ding_cursor);
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.roller)
				.getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Centers the cursor within the first third of the screen. For example, screenW 1000 and
		// bmpW 100 give (333 - 100) / 2 = 116, because of integer division.
		offset = (screenW / 3 - bmpW) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		// Shifts the image by offset so the cursor is drawn under the first tab before any page
		// change.
		matrix.postTranslate(offset, 0);
		iv_ding_cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	/**
	 * Highlights the first tab and sets the other two to black; setT2Colored and setT3Colored do
	 * the same for the second and third tabs.
	 */
	private void setT1Colored() {
		tv_weiwan.setTextColor(getResources().getColor(R.color.mbarcolor));
		tv_ping.setTextColor(getResources().getColor(R.color.black));
		tv_his.setTextColor(getResources().getColor(R.color.black));
	}

	private void setT2Colored() {
		tv_ping.setTextColor(getResources().getColor(R.color.mbarcolor));
		tv_weiwan.setTextColor(getResources().getColor(R.color.black));
		tv_his.setTextColor(getResources().getColor(R.color.black));
	}

	private void setT3Colored() {
		tv_his.setTextColor(getResources().getColor(R.color.mbarcolor));
		tv_weiwan.setTextColor(getResources().getColor(R.color.black));
		tv_ping.setTextColor(getResources().getColor(R.color.black));
	}

	/**
	 * Serves a fixed list of the three prebuilt page views; views are never created or recycled,
	 * only attached and detached.
	 */
	public class MyPagerAdapter extends PagerAdapter {

		List<View> list = new ArrayList<View>();

		public MyPagerAdapter(ArrayList<View> list) {
			this.list = list;

		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			// The view is only detached from the pager; it stays in the list, so instantiateItem
			// can attach the same instance again later.
			container.removeView(list.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so a page matches its key
			// only when they are the same object.
			return view == object;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		/**
		 * Uses the older overload that takes a View, so the container is cast to ViewPager before
		 * the page is attached.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			// position:当前页面View在list(view组)中的位置
			((ViewPager) container).addView(list.get(position));
			// 返回渲染后的当前View
			return list.get(position);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// Returns nothing to save, so page state is not kept by the adapter across
			// instance-state saves.
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

	}

	/**
	 * Switches the pager to a fixed page when a touch on a tab header is released.
	 */
	public class MyOnTouchListener implements View.OnTouchListener {
		private int index = 0;

		public MyOnTouchListener(int index) {
			this.index = index;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				ding_viewpage.setCurrentItem(index);
			}
			// Returning false leaves the touch unconsumed, so the header's other touch and click
			// handling still runs.
			return false;
		}

	}

	private void initWW() {
		lv_weiwan = (ListView) ww.findViewById(R.id.lv_weiwan);
		rl_no_ww = (RelativeLayout) ww.findViewById(R.id.rl_no_ww);
		rl_no_lg = (RelativeLayout) ww.findViewById(R.id.rl_no_lg);
		// The activity handles the click; widgetClick matches this panel's id and opens the login
		// screen.
		rl_no_lg.setOnClickListener(this);
		wwdla = new DingListAdapter(wwdingLists, context);
		lv_weiwan.setAdapter(wwdla);
		// position indexes wwdingLists directly, so this assumes the list has no header rows and
		// the adapter shows the list in order.
		lv_weiwan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(DingActivity.this,
						DingDetailActivity.class);
				// The extras keys and the getters they read are the same in all three list
				// handlers, so the detail screen gets the same extras from any tab.
				intent.putExtra("did", wwdingLists.get(position).getDid());
				intent.putExtra("dcode", wwdingLists.get(position).getDingHao());
				intent.putExtra("startTime", wwdingLists.get(position)
						.getStartTime());
				intent.putExtra("js", wwdingLists.get(position).getJs());
				intent.putExtra("pn", wwdingLists.get(position).getnPrice());
				intent.putExtra("py", wwdingLists.get(position).getyPrice());
				intent.putExtra("isPayed", wwdingLists.get(position)
						.getPayState());
				intent.putExtra("state", wwdingLists.get(position).getState());
				intent.putExtra("type", wwdingLists.get(position).getWashType());
				intent.putExtra("ywyname", wwdingLists.get(position).getQjrName());
				intent.putExtra("ywyphone", wwdingLists.get(position)
						.getQjrPhone());

				intent.putExtra("paiTime", wwdingLists.get(position)
						.getPaiTime());
				intent.putExtra("quTime", wwdingLists.get(position).getQjTime());
				intent.putExtra("facTime", wwdingLists.get(position)
						.getWashFinishTime());
				intent.putExtra("quagain", wwdingLists.get(position)
						.getQuAgainTime());
				intent.putExtra("endTime", wwdingLists.get(position)
						.getEndTime());
				intent.putExtra("isPing", wwdingLists.get(position).getIsPj());

				startActivity(intent);

			}
		});

		// The result goes to dealWWResult, which also starts the second download.
		wwden = new DownLoadEventNotifier(new DownInterface() {

			@Override
			public void onDownloadSuccess(String result) {
				dealWWResult(result);
			}
		});

	}

	/**
	 * Same setup as initWW for the second page, using dpdingLists, its placeholders and dpden.
	 */
	private void initDP() {
		lv_daiping = (ListView) dp.findViewById(R.id.lv_daiping);
		dpdla = new DingListAdapter(dpdingLists, context);
		lv_daiping.setAdapter(dpdla);
		rl_dp_no_ww = (RelativeLayout) dp.findViewById(R.id.rl_dp_no_ww);
		rl_dp_no_lg = (RelativeLayout) dp.findViewById(R.id.rl_dp_no_lg);
		rl_dp_no_lg.setOnClickListener(this);

		lv_daiping.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(DingActivity.this,
						DingDetailActivity.class);
				intent.putExtra("did", dpdingLists.get(position).getDid());
				intent.putExtra("dcode", dpdingLists.get(position).getDingHao());
				intent.putExtra("startTime", dpdingLists.get(position)
						.getStartTime());
				intent.putExtra("js", dpdingLists.get(position).getJs());
				intent.putExtra("pn", dpdingLists.get(position).getnPrice());
				intent.putExtra("py", dpdingLists.get(position).getyPrice());
				intent.putExtra("isPayed", dpdingLists.get(position)
						.getPayState());
				intent.putExtra("state", dpdingLists.get(position).getState());
				intent.putExtra("type", dpdingLists.get(position).getWashType());
				intent.putExtra("ywyname", dpdingLists.get(position).getQjrName());
				intent.putExtra("ywyphone", dpdingLists.get(position)
						.getQjrPhone());

				intent.putExtra("paiTime", dpdingLists.get(position)
						.getPaiTime());
				intent.putExtra("quTime", dpdingLists.get(position).getQjTime());
				intent.putExtra("facTime", dpdingLists.get(position)
						.getWashFinishTime());
				intent.putExtra("quagain", dpdingLists.get(position)
						.getQuAgainTime());
				intent.putExtra("endTime", dpdingLists.get(position)
						.getEndTime());

				intent.putExtra("isPing", dpdingLists.get(position).getIsPj());

				startActivity(intent);

			}
		});

		// The result goes to dealDPResult, which also starts the third download.
		dpden = new DownLoadEventNotifier(new DownInterface() {

			@Override
			public void onDownloadSuccess(String result) {
				dealDPResult(result);
			}
		});
	}

	/**
	 * Same setup as initWW for the third page, using hisdingLists, its placeholders and hisden.
	 */
	private void initHis() {
		lv_his = (ListView) his.findViewById(R.id.lv_his);
		hisdla = new DingListAdapter(hisdingLists, context);
		lv_his.setAdapter(hisdla);
		rl_his_no_ww = (RelativeLayout) his.findViewById(R.id.rl_his_no_ww);
		rl_his_no_lg = (RelativeLayout) his.findViewById(R.id.rl_his_no_lg);
		rl_his_no_lg.setOnClickListener(this);

		lv_his.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(DingActivity.this,
						DingDetailActivity.class);
				intent.putExtra("did", hisdingLists.get(position).getDid());
				intent.putExtra("dcode", hisdingLists.get(position).getDingHao());
				intent.putExtra("startTime", hisdingLists.get(position)
						.getStartTime());
				intent.putExtra("js", hisdingLists.get(position).getJs());
				intent.putExtra("pn", hisdingLists.get(position).getnPrice());
				intent.putExtra("py", hisdingLists.get(position).getyPrice());
				intent.putExtra("isPayed", hisdingLists.get(position)
						.getPayState());
				intent.putExtra("state", hisdingLists.get(position).getState());
				intent.putExtra("type", hisdingLists.get(position).getWashType());
				intent.putExtra("ywyname", hisdingLists.get(position).getQjrName());
				intent.putExtra("ywyphone", hisdingLists.get(position)
						.getQjrPhone());

				intent.putExtra("paiTime", hisdingLists.get(position)
						.getPaiTime());
				intent.putExtra("quTime", hisdingLists.get(position).getQjTime());
				intent.putExtra("facTime", hisdingLists.get(position)
						.getWashFinishTime());
				intent.putExtra("quagain", hisdingLists.get(position)
						.getQuAgainTime());
				intent.putExtra("endTime", hisdingLists.get(position)
						.getEndTime());
				intent.putExtra("isPing", hisdingLists.get(position).getIsPj());

				startActivity(intent);

			}
		});

		// The result goes to dealHisResult, the last stage, which closes the progress dialog.
		hisden = new DownLoadEventNotifier(new DownInterface() {

			@Override
			public void onDownloadSuccess(String result) {
				dealHisResult(result);
			}
		});
	}

	/**
	 * Expects a JSON object with an int "state", a "data" array of orders when state is 1, and a
	 * "msg" string otherwise.
	 */
	private void dealWWResult(String res) {
		try {
			JSONObject jo = new JSONObject(res);
			if (jo.getInt("state") == 1) {
				MSShow.show(context, "获取信息成功");
				JSONArray ja = jo.getJSONArray("data");
				// The list is cleared only when state is 1; with any other state the old rows stay
				// and are shown again below.
				wwdingLists.clear();
				for (int i = 0; i < ja.length(); i++) {
					// Each listed key must be present: a missing key makes getString throw
					// JSONException, and because the list was already cleared, only the rows
					// parsed before it remain.
					JSONObject sjo = ja.getJSONObject(i);
					String did = sjo.getString("did");
					String dcode = sjo.getString("dcode");
					String dtype = sjo.getString("dtype");
					String dstate = sjo.getString("dstate");
					String dstarttime = sjo.getString("dstarttime");
					String djs = sjo.getString("djs");
					String dpriceyuan = sjo.getString("dpriceyuan");
					String dpricenow = sjo.getString("dpricenow");
					String dqutime = sjo.getString("dqutime");
					String dpingstate = sjo.getString("dpingstate");
					String dendtime = sjo.getString("dendtime");
					String dkind = sjo.getString("dkind");
					String dadd = sjo.getString("dadd");
					String dyytimeval = sjo.getString("dyytimeval");
					String dyydate = sjo.getString("dyydate");
					String dyyphone = sjo.getString("dyyphone");
					String dyyname = sjo.getString("dyyname");
					String dbei = sjo.getString("dbei");
					String ywyid = sjo.getString("ywyid");
					String dlabel = sjo.getString("dlabel");
					String dcon = sjo.getString("dcon");
					String dinte = sjo.getString("dinte");
					String uid = sjo.getString("uid");
					String paystate = sjo.getString("paystate");
					String qjrname = sjo.getString("qjrname");
					String qjrphone = sjo.getString("qjrphone");
					String factime = sjo.getString("factime");
					String dpaitime = sjo.getString("dpaitime");
					String washfinishtime = sjo.getString("washfinishtime");
					String quagaintime = sjo.getString("quagaintime");
					// The four Integer.parseInt calls throw NumberFormatException on non-numeric
					// text; that is not a JSONException, so the catch below skips it, but the
					// finally block still runs before it propagates.
					wwdingLists.add(new DingBean(did, Integer.parseInt(dstate),
							dcode, dstarttime, dqutime, factime, qjrname,
							qjrphone, dpriceyuan, dpricenow, dtype,
							Integer.parseInt(djs), Integer.parseInt(paystate),
							Integer.parseInt(dpingstate), dendtime, dkind,
							dadd, dyytimeval, dyydate, dyyphone, dyyname, dbei,
							ywyid, dlabel, dcon, dinte, StaticVar.UID, dpaitime, washfinishtime, quagaintime));
				}
			} else {
				MSShow.show(context, jo.getString("msg"));
			}
		} catch (JSONException e) {
			MSShow.show(context, "获取信息失败，请稍候重试");
		} finally {
			// This runs on success, on a non-1 state and on a parse error, so the list and
			// placeholders always match the list's current size.
			wwdla.notifyDataSetChanged();
			if (wwdingLists.size() == 0) {
				lv_weiwan.setVisibility(View.GONE);
				rl_no_ww.setVisibility(View.VISIBLE);
				rl_no_lg.setVisibility(View.GONE);
			} else {
				lv_weiwan.setVisibility(View.VISIBLE);
				rl_no_ww.setVisibility(View.GONE);
				rl_no_lg.setVisibility(View.GONE);
			}
			// The second download starts here whatever the outcome of this one, so one failed
			// stage does not stop the rest of the chain.
			dpden.start(MApplication.nu.getDing(), StaticVar.ADDRESS + "Home/Index/getWpDing");
		}
	}

	/**
	 * Parses the second list in the same way as dealWWResult and has the same edge cases, then
	 * continues the chain.
	 */
	private void dealDPResult(String res) {
		try {
			JSONObject jo = new JSONObject(res);
			if (jo.getInt("state") == 1) {
				MSShow.show(context, "获取信息成功");
				JSONArray ja = jo.getJSONArray("data");
				dpdingLists.clear();
				for (int i = 0; i < ja.length(); i++) {
					JSONObject sjo = ja.getJSONObject(i);
					String did = sjo.getString("did");
					String dcode = sjo.getString("dcode");
					String dtype = sjo.getString("dtype");
					String dstate = sjo.getString("dstate");
					String dstarttime = sjo.getString("dstarttime");
					String djs = sjo.getString("djs");
					String dpriceyuan = sjo.getString("dpriceyuan");
					String dpricenow = sjo.getString("dpricenow");
					String dqutime = sjo.getString("dqutime");
					String dpingstate = sjo.getString("dpingstate");
					String dendtime = sjo.getString("dendtime");
					String dkind = sjo.getString("dkind");
					String dadd = sjo.getString("dadd");
					String dyytimeval = sjo.getString("dyytimeval");
					String dyydate = sjo.getString("dyydate");
					String dyyphone = sjo.getString("dyyphone");
					String dyyname = sjo.getString("dyyname");
					String dbei = sjo.getString("dbei");
					String ywyid = sjo.getString("ywyid");
					String dlabel = sjo.getString("dlabel");
					String dcon = sjo.getString("dcon");
					String dinte = sjo.getString("dinte");
					String uid = sjo.getString("uid");
					String paystate = sjo.getString("paystate");
					String qjrname = sjo.getString("qjrname");
					String qjrphone = sjo.getString("qjrphone");
					String factime = sjo.getString("factime");
					String dpaitime = sjo.getString("dpaitime");
					String washfinishtime = sjo.getString("washfinishtime");
					String quagaintime = sjo.getString("quagaintime");
					dpdingLists.add(new DingBean(did, Integer.parseInt(dstate),
							dcode, dstarttime, dqutime, factime, qjrname,
							qjrphone, dpriceyuan, dpricenow, dtype,
							Integer.parseInt(djs), Integer.parseInt(paystate),
							Integer.parseInt(dpingstate), dendtime, dkind,
							dadd, dyytimeval, dyydate, dyyphone, dyyname, dbei,
							ywyid, dlabel, dcon, dinte, StaticVar.UID, dpaitime, washfinishtime, quagaintime));
				}
			} else {
				MSShow.show(context, jo.getString("msg"));
			}
		} catch (JSONException e) {
			MSShow.show(context, "获取信息失败，请稍候重试");
		} finally {
			dpdla.notifyDataSetChanged();
			if (dpdingLists.size() == 0) {
				lv_daiping.setVisibility(View.GONE);
				rl_dp_no_ww.setVisibility(View.VISIBLE);
				rl_dp_no_lg.setVisibility(View.GONE);
			} else {
				lv_daiping.setVisibility(View.VISIBLE);
				rl_dp_no_ww.setVisibility(View.GONE);
				rl_dp_no_lg.setVisibility(View.GONE);
			}
			// The third download starts here whatever the outcome of this one.
			hisden.start(MApplication.nu.getDing(), StaticVar.ADDRESS + "Home/Index/getHisDing");
		}
	}

	/**
	 * Parses the third list in the same way as dealWWResult; as the last stage it starts no
	 * further download.
	 */
	private void dealHisResult(String res) {
		try {
			JSONObject jo = new JSONObject(res);
			if (jo.getInt("state") == 1) {
				MSShow.show(context, "获取信息成功");
				JSONArray ja = jo.getJSONArray("data");
				hisdingLists.clear();
				for (int i = 0; i < ja.length(); i++) {
					JSONObject sjo = ja.getJSONObject(i);
					String did = sjo.getString("did");
					String dcode = sjo.getString("dcode");
					String dtype = sjo.getString("dtype");
					String dstate = sjo.getString("dstate");
					String dstarttime = sjo.getString("dstarttime");
					String djs = sjo.getString("djs");
					String dpriceyuan = sjo.getString("dpriceyuan");
					String dpricenow = sjo.getString("dpricenow");
					String dqutime = sjo.getString("dqutime");
					String dpingstate = sjo.getString("dpingstate");
					String dendtime = sjo.getString("dendtime");
					String dkind = sjo.getString("dkind");
					String dadd = sjo.getString("dadd");
					String dyytimeval = sjo.getString("dyytimeval");
					String dyydate = sjo.getString("dyydate");
					String dyyphone = sjo.getString("dyyphone");
					String dyyname = sjo.getString("dyyname");
					String dbei = sjo.getString("dbei");
					String ywyid = sjo.getString("ywyid");
					String dlabel = sjo.getString("dlabel");
					String dcon = sjo.getString("dcon");
					String dinte = sjo.getString("dinte");
					String uid = sjo.getString("uid");
					String paystate = sjo.getString("paystate");
					String qjrname = sjo.getString("qjrname");
					String qjrphone = sjo.getString("qjrphone");
					String factime = sjo.getString("factime");
					String dpaitime = sjo.getString("dpaitime");
					String washfinishtime = sjo.getString("washfinishtime");
					String quagaintime = sjo.getString("quagaintime");
					hisdingLists.add(new DingBean(did, Integer.parseInt(dstate),
							dcode, dstarttime, dqutime, factime, qjrname,
							qjrphone, dpriceyuan, dpricenow, dtype,
							Integer.parseInt(djs), Integer.parseInt(paystate),
							Integer.parseInt(dpingstate), dendtime, dkind,
							dadd, dyytimeval, dyydate, dyyphone, dyyname, dbei,
							ywyid, dlabel, dcon, dinte, StaticVar.UID, dpaitime, washfinishtime, quagaintime));
				}
			} else {
				MSShow.show(context, jo.getString("msg"));
			}
		} catch (JSONException e) {
			MSShow.show(context, "获取信息失败，请稍候重试");
		} finally {
			hisdla.notifyDataSetChanged();
			if (hisdingLists.size() == 0) {
				lv_his.setVisibility(View.GONE);
				rl_his_no_ww.setVisibility(View.VISIBLE);
				rl_his_no_lg.setVisibility(View.GONE);
			} else {
				lv_his.setVisibility(View.VISIBLE);
				rl_his_no_ww.setVisibility(View.GONE);
				rl_his_no_lg.setVisibility(View.GONE);
			}
			// The progress dialog shown in onResume is closed only here, after all three stages
			// have called back.
			dialog.dismiss();
		}
	}
}
