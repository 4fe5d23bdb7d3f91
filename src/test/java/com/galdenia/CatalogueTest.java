/*
 * Robolectric tests of the catalogue screens reached from the home tab. They cover the normal-wash
 * detail with its five pager pages and its home-textiles grid, the shoes and curtain screens, and
 * where the booking buttons lead. Logged out, a booking button opens LoginActivity; logged in, it
 * opens ClothesWashingActivity with type 1 or 2. Content arrives asynchronously, so the checks
 * poll with waitFor.
 */
package com.galdenia;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;

/** The normal-wash, shoes and curtain screens, and where their booking buttons lead. */
public class CatalogueTest extends ScreenTest {

	private static HomeActivity home() throws InterruptedException {
		MainActivity main = open(MainActivity.class, new Intent());
		// The home screen is looked up by the tag "home" that MainActivity gives its first tab.
		return (HomeActivity) main.getLocalActivityManager().getActivity("home");
	}

	/** A view of one of the embedded pages, once the pager shows that page. */
	private static View pageView(WashNormalDetail detail, int index, int id) throws InterruptedException {
		ViewPager pager = (ViewPager) detail.findViewById(R.id.xy_viewpage);
		pager.setCurrentItem(index);
		// A one-element array lets the lambda store the view it finds, since a captured local must
		// be effectively final.
		View[] found = new View[1];
		waitFor(() -> {
			// Searches every pager child, because the page at index need not be the child at that
			// index; it stops at the first match.
			for (int i = 0; i < pager.getChildCount() && found[0] == null; i++) {
				found[0] = pager.getChildAt(i).findViewById(id);
			}
			return found[0] != null;
		});
		return found[0];
	}

	private static void page(WashNormalDetail detail, int index, int id, int items) throws InterruptedException {
		AdapterView<?> grid = (AdapterView<?>) pageView(detail, index, id);
		// Waits until the grid's adapter holds the expected count, for example 4 items on page 0.
		waitFor(() -> grid.getAdapter().getCount() == items);
	}

	@Test
	public void normalWashShowsFivePagesAndHomeTextiles() throws Exception {
		click(home(), R.id.content_xiyi);
		WashNormalDetail detail = openNext(WashNormalDetail.class);
		// Keeps the activity hosting the first page, to check later that destroying the detail
		// screen also destroys it.
		Activity sy = (Activity) pageView(detail, 0, R.id.sy_gridview).getContext();
		page(detail, 0, R.id.sy_gridview, 4);
		page(detail, 1, R.id.dywt_gridview, 3);
		page(detail, 2, R.id.kq_gridview, 4);
		page(detail, 3, R.id.pj_gridview, 2);
		TextView bag = (TextView) pageView(detail, 4, R.id.tv_bag_price);
		waitFor(() -> bag.getText().toString().equals("59.00元/袋"));
		// Page 4 shows two bag prices; the first is waited for, and the second is expected to be
		// there by then.
		assertEquals("99.00元/袋", ((TextView) pageView(detail, 4, R.id.tv_big_price)).getText().toString());

		assertEquals(4, count(detail, R.id.jf_gridview));
		// rl_jf and rl_yw switch between the home-textiles and clothes sections, and only one
		// section is visible at a time.
		click(detail, R.id.rl_jf);
		assertTrue(shown(detail, R.id.rl_type_jf));
		assertFalse(shown(detail, R.id.rl_type_xy));
		click(detail, R.id.rl_yw);
		assertTrue(shown(detail, R.id.rl_type_xy));
		destroy(detail);
		assertTrue(sy.isDestroyed());
	}

	/** A fresh start is logged out: booking asks for the login first. */
	@Test
	public void bookingWhenLoggedOutOpensLogin() throws Exception {
		click(home(), R.id.content_xiyi);
		WashNormalDetail detail = openNext(WashNormalDetail.class);
		click(detail, R.id.rl_clothes_yy);
		// The click must have launched LoginActivity, because a fresh start is logged out.
		started(LoginActivity.class);
	}

	@Test
	public void shoesShowTheCatalogueAndBookType1() throws Exception {
		click(home(), R.id.cvontent_xixie);
		ShoesWashActivity shoes = openNext(ShoesWashActivity.class);
		waitFor(() -> count(shoes, R.id.gv_shoes) == 3);
		// Logging in after the screen is already open is enough, because the button checks the
		// login state when it is clicked.
		login("13700000001");
		click(shoes, R.id.rl_shoes_yy);
		assertEquals(1, started(ClothesWashingActivity.class).getIntExtra("type", -1));
	}

	@Test
	public void curtainsShowPricesAndBookType2() throws Exception {
		click(home(), R.id.cvontent_xichuanglian);
		CurtainsWashActivity curtains = openNext(CurtainsWashActivity.class);
		waitFor(() -> text(curtains, R.id.tv_bag_small_price).equals("小袋39.00元/袋"));
		assertEquals("大袋69.00元/袋", text(curtains, R.id.tv_bag_big_price));
		// The same button first leads to login, and after logging in it opens booking with type 2.
		click(curtains, R.id.rl_curtains_yy);
		started(LoginActivity.class);
		login("13700000002");
		click(curtains, R.id.rl_curtains_yy);
		assertEquals(2, started(ClothesWashingActivity.class).getIntExtra("type", -1));
	}
}
