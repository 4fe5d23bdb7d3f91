/*
 * Drives the app's launcher through Robolectric, with the screens' requests answered by the local
 * server that ScreenTest starts. start() opens MainActivity as the app opens it, and home() takes
 * the embedded home screen out of the tab host's LocalActivityManager and waits until that screen
 * has filled in its prices. Each test then clicks views and follows the intent the app started by
 * way of openNext(). The expected counts and prices depend on the records in the data file that
 * ScreenTest's server loads. ScreenTest's after-test teardown destroys every screen built here.
 */
package com.galdenia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearchQuery;
import com.galdenia.utils.StaticVar;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;

/** The start, the home tab (data, city, info pages) and the me tab. */
public class StartTest extends ScreenTest {

	/**
	 * Builds a new MainActivity on each call, through open(), so the screen is destroyed when the
	 * test ends.
	 */
	private static MainActivity start() {
		return open(MainActivity.class, new Intent());
	}

	/**
	 * "home" is the tag of the home tab, as startShowsThreeTabsWithHomeFirst asserts.
	 */
	private static HomeActivity home(MainActivity main) throws InterruptedException {
		HomeActivity home = (HomeActivity) main.getLocalActivityManager().getActivity("home");
		// tv_price is empty until the home screen's request is answered, so reading the screen
		// earlier would see no prices. waitFor gives up after 800 rounds of 25 ms, about 20
		// seconds.
		waitFor(() -> !text(home, R.id.tv_price).isEmpty());
		return home;
	}

	/**
	 * Reads the title TextView that the tab indicator holds under android.R.id.title.
	 */
	private static String tab(TabWidget tabs, int i) {
		return ((TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title)).getText().toString();
	}

	/** Also the README's start command: prints what the launcher's home tab shows. */
	@Test
	public void startShowsThreeTabsWithHomeFirst() throws Exception {
		MainActivity main = start();
		TabWidget tabs = main.getTabHost().getTabWidget();
		// The three titles are joined and compared in one assert, so a failure shows all of them
		// at once. The Chinese titles come from the zh-rCN qualifier in ScreenTest's @Config.
		assertEquals("首页 订单 我的", tab(tabs, 0) + " " + tab(tabs, 1) + " " + tab(tabs, 2));
		assertEquals("home", main.getTabHost().getCurrentTabTag());
		HomeActivity home = home(main);
		LinearLayout comments = (LinearLayout) home.findViewById(R.id.ll_comment);
		System.out.println("tabs: " + tab(tabs, 0) + " | " + tab(tabs, 1) + " | " + tab(tabs, 2));
		// Halves the comment layout's child count, so the 10 children that
		// homeShowsAdsPricesAndComments expects print as 5.
		System.out.println("home: city " + text(home, R.id.tv_index_location) + "; ads "
				+ count(home, R.id.ydouxi_advers) + "; 普通洗衣 " + text(home, R.id.tv_price) + "; 洗鞋 "
				+ text(home, R.id.tv_xixie_price) + "; 洗窗帘 " + text(home, R.id.tv_xichuanglian_price)
				+ "; comments " + comments.getChildCount() / 2);
	}

	@Test
	public void homeShowsAdsPricesAndComments() throws Exception {
		HomeActivity home = home(start());
		assertEquals("9.00元/件起", text(home, R.id.tv_price));
		assertEquals("19.00元/双起", text(home, R.id.tv_xixie_price));
		assertEquals("39.00元/袋起", text(home, R.id.tv_xichuanglian_price));
		Gallery ads = (Gallery) home.findViewById(R.id.ydouxi_advers);
		LinearLayout dots = (LinearLayout) home.findViewById(R.id.ovalLayout);
		assertEquals(3, ads.getAdapter().getCount());
		// One dot per ad, so the 3 gallery items give 3 dots.
		assertEquals(3, dots.getChildCount());
		assertEquals(10, ((LinearLayout) home.findViewById(R.id.ll_comment)).getChildCount());
		click(home, R.id.rl_more);
		CommentActivity more = openNext(CommentActivity.class);
		assertEquals(11, count(more, R.id.lv_comments));
	}

	@Test
	public void locatedCityShowsAndOpensCityList() throws Exception {
		HomeActivity home = home(start());
		AMapLocation location = new AMapLocation("gps");
		// The first fix carries no city, so the label keeps reading 定位中.
		location.setErrorCode(0);
		location.setLatitude(31.23);
		location.setLongitude(121.47);
		home.onLocationChanged(location);
		assertEquals("定位中", text(home, R.id.tv_index_location));
		location.setCity("上海市");
		home.onLocationChanged(location);
		// Once the city is set to 上海市, the label shows 上海, with the trailing 市 dropped.
		assertEquals("上海", text(home, R.id.tv_index_location));
		// The district search result has no districts and carries an AMapException, so the
		// screen's failed-search path runs before the city list opens.
		DistrictResult none = new DistrictResult(new DistrictSearchQuery("上海", "city", 0), new ArrayList<>());
		none.setAMapException(new AMapException());
		home.onDistrictSearched(none);
		click(home, R.id.tv_index_location);
		SelectCityActivity city = openNext(SelectCityActivity.class);
		assertTrue(count(city, R.id.lv_city) > 0);
		shadowOf((android.widget.ListView) city.findViewById(R.id.lv_city)).performItemClick(0);
		assertTrue(city.isFinishing());
	}

	@Test
	public void leavingHomeStopsLocating() throws Exception {
		MainActivity main = start();
		HomeActivity home = home(main);
		// Reads the private field mlocationClient by reflection, so renaming that field breaks
		// this test.
		Field field = HomeActivity.class.getDeclaredField("mlocationClient");
		field.setAccessible(true);
		AMapLocationClient client = (AMapLocationClient) field.get(home);
		assertTrue(client.isStarted());
		destroy(main);
		// Polls rather than asserting at once, because waitFor idles the main looper between
		// checks and gives the stop time to happen.
		waitFor(() -> !client.isStarted());
	}

	@Test
	public void infoPagesLoadTheServersPages() throws Exception {
		HomeActivity home = home(start());
		click(home, R.id.service);
		assertEquals(StaticVar.SERV, shownUrl(openNext(WbActivity.class)));
		click(home, R.id.service_range);
		assertEquals(StaticVar.FW, shownUrl(openNext(WbActivity.class)));
		LoginActivity login = open(LoginActivity.class, new Intent());
		click(login, R.id.tv_xieyi);
		assertEquals(StaticVar.XIEYI, shownUrl(openNext(WbActivity.class)));
		// Checks that the page URLs were built from the address that ScreenTest put in the
		// galdenia.address property, which points at the test server's port.
		assertTrue(StaticVar.XIEYI.startsWith("http://127.0.0.1:" + server.port() + "/"));
	}

	private static String shownUrl(Activity wb) {
		// The WebView shadow records the last URL given to loadUrl without fetching it.
		return shadowOf((WebView) wb.findViewById(R.id.wb_show)).getLastLoadedUrl();
	}

	@Test
	public void meRowsOpenTheirScreensAndExitClosesAll() throws Exception {
		MainActivity main = start();
		// Selecting tab 2 makes the tab host start the me screen, so it must come before
		// getActivity("me").
		main.getTabHost().setCurrentTab(2);
		MeActivity me = (MeActivity) main.getLocalActivityManager().getActivity("me");
		click(me, R.id.me_content_youhui);
		VouchersActivity vouchers = openNext(VouchersActivity.class);
		click(me, R.id.me_content_grade);
		GradeActivity grade = openNext(GradeActivity.class);
		assertEquals(4, count(grade, R.id.prize_grid));
		click(me, R.id.me_content_yue);
		BalanceActivity balance = openNext(BalanceActivity.class);
		click(me, R.id.me_content_feedback);
		FeedbackActivity feedback = openNext(FeedbackActivity.class);
		click(me, R.id.me_content_exit);
		for (Activity a : new Activity[] {main, me, vouchers, grade, balance, feedback}) {
			// The class name is the failure message, so a failure names the screen that stayed
			// open.
			assertTrue(a.getClass().getSimpleName(), a.isFinishing());
		}
	}
}
