/*
 * Robolectric tests of the orders tab and the screens reached from it. They use a sample customer
 * whose orders the test server already holds, plus new bookings made under other phone numbers.
 * Helpers open the tab and wait for data (orders), switch pages (page), find an order by its code
 * (position) and open an order's detail (detail). The tests cover the lists, cancelling from the
 * detail and from the list, a refused cancel, a one-time review, voucher filtering and choice, and
 * payment through BillingClient.
 */
package com.galdenia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RatingBar;

import com.galdenia.beans.DingBean;
import com.galdenia.beans.QuanBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import billing.BillingClient;

/** The sample customer's orders: lists, detail, cancel, review, vouchers and payment. */
public class OrdersTest extends ScreenTest {

	/** The orders tab, once all three lists have the server's answer. */
	static DingActivity orders() throws InterruptedException {
		MainActivity main = open(MainActivity.class, new Intent());
		// Tab index 1 is the orders tab, and its screen is fetched by the tag "ding".
		main.getTabHost().setCurrentTab(1);
		DingActivity ding = (DingActivity) main.getLocalActivityManager().getActivity("ding");
		// Waits on the history page first, until it shows either its empty view or some rows,
		// which means the server has answered; then it returns to page 0.
		page(ding, 2);
		waitFor(() -> shown(ding, R.id.rl_his_no_ww) || count(ding, R.id.lv_his) > 0);
		page(ding, 0);
		return ding;
	}

	/** Shows the list page at index, once the pager has laid it out. */
	static void page(DingActivity ding, int index) throws InterruptedException {
		((ViewPager) ding.findViewById(R.id.ding_viewpage)).setCurrentItem(index);
		// Page indexes 0, 1 and 2 map to the unfinished, awaiting-review and history lists.
		int id = new int[] {R.id.lv_weiwan, R.id.lv_daiping, R.id.lv_his}[index];
		waitFor(() -> ding.findViewById(id) != null);
	}

	/** The position of the order with this code in a list. */
	static int position(DingActivity ding, int listId, String dcode) {
		AdapterView<?> list = (AdapterView<?>) ding.findViewById(listId);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Matches on the order code from getDingHao; if no row matches, the AssertionError
			// below names the missing code.
			if (((DingBean) list.getAdapter().getItem(i)).getDingHao().equals(dcode)) {
				return i;
			}
		}
		throw new AssertionError("no order " + dcode);
	}

	static DingDetailActivity detail(DingActivity ding, int listId, int position) {
		AdapterView<?> list = (AdapterView<?>) ding.findViewById(listId);
		// Clicks through the list with the row's own view, so the list's item listener opens the
		// detail screen.
		list.performItemClick(row(ding, listId, position), position, position);
		return openNext(DingDetailActivity.class);
	}

	@Test
	public void sampleCustomerSeesTheThreeLists() throws Exception {
		login("13800000000");
		DingActivity ding = orders();
		assertEquals(3, count(ding, R.id.lv_weiwan));
		// Order 201803120002 is among the three unfinished orders and is shown as delivered to the
		// factory.
		assertEquals("已送达洗衣工厂", text(row(ding, R.id.lv_weiwan, position(ding, R.id.lv_weiwan, "201803120002")), R.id.tv_state));
		page(ding, 2);
		// The sample customer's other three orders are split between the awaiting-review and
		// history lists.
		assertEquals(3, count(ding, R.id.lv_daiping) + count(ding, R.id.lv_his));
		assertEquals("送件完成", text(row(ding, R.id.lv_his, 0), R.id.tv_state));
	}

	@Test
	public void loggedOutListsAskForLogin() throws Exception {
		MainActivity main = open(MainActivity.class, new Intent());
		main.getTabHost().setCurrentTab(1);
		DingActivity ding = (DingActivity) main.getLocalActivityManager().getActivity("ding");
		// When logged out, the login prompt replaces the list, and tapping it opens LoginActivity.
		waitFor(() -> shown(ding, R.id.rl_no_lg));
		assertFalse(shown(ding, R.id.lv_weiwan));
		click(ding, R.id.rl_no_lg);
		started(LoginActivity.class);
	}

	@Test
	public void detailShowsTheTraceOfItsState() throws Exception {
		login("13800000000");
		DingActivity ding = orders();
		DingDetailActivity detail = detail(ding, R.id.lv_weiwan, position(ding, R.id.lv_weiwan, "201803150003"));
		assertEquals("窗帘清洗", text(detail, R.id.tv_ding_detail_type));
		// Curtain order 201803150003 has 4 trace entries and offers pay but not cancel.
		assertEquals(4, count(detail, R.id.lv_wl_trace));
		assertFalse(shown(detail, R.id.tv_ding_detail_cancel));
		assertTrue(shown(detail, R.id.tv_ding_detail_pay));
	}

	@Test
	public void bookedOrderCancelsFromTheDetail() throws Exception {
		login("13400000001");
		BookingTest.book(0);
		DingDetailActivity detail = detail(orders(), R.id.lv_weiwan, 0);
		// A fresh booking has a single trace entry and no price yet; after it is cancelled, it
		// moves to history as cancelled and the unfinished list shows its empty view.
		assertEquals(1, count(detail, R.id.lv_wl_trace));
		assertFalse(shown(detail, R.id.ll_ding_detail_price));
		click(detail, R.id.tv_ding_detail_cancel);
		waitFor(detail::isFinishing);
		DingActivity ding = orders();
		assertTrue(shown(ding, R.id.rl_no_ww));
		page(ding, 2);
		assertEquals("已取消订单", text(row(ding, R.id.lv_his, 0), R.id.tv_state));
	}

	@Test
	public void bookedOrderCancelsFromTheList() throws Exception {
		login("13400000002");
		BookingTest.book(1);
		DingActivity ding = orders();
		View row = row(ding, R.id.lv_weiwan, 0);
		assertTrue(shown(row.findViewById(R.id.tv_ding_cancel)));
		// Clears earlier toasts so that the wait below sees only the toast from this click.
		ShadowToast.reset();
		row.findViewById(R.id.tv_ding_cancel).performClick();
		waitFor(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast()));
		// Cancelling from the list changes the row in place instead of removing it.
		assertEquals("已取消订单", text(row(ding, R.id.lv_weiwan, 0), R.id.tv_state));
	}

	/** A list older than the server's state: the server refuses, and the row stays as it was. */
	@Test
	public void cancelAfterPickUpIsRefused() throws Exception {
		login("13800000000");
		DingActivity ding = orders();
		int position = position(ding, R.id.lv_weiwan, "201803100001");
		AdapterView<?> list = (AdapterView<?>) ding.findViewById(R.id.lv_weiwan);
		((DingBean) list.getAdapter().getItem(position)).setState(0);
		ShadowToast.reset();
		row(ding, R.id.lv_weiwan, position).findViewById(R.id.tv_ding_cancel).performClick();
		waitFor(() -> "订单已取件，无法取消".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("等待取件", text(row(ding, R.id.lv_weiwan, position), R.id.tv_state));
	}

	@Test
	public void deliveredOrderIsReviewedOnce() throws Exception {
		login("13800000000");
		DingActivity ding = orders();
		page(ding, 1);
		int position = position(ding, R.id.lv_daiping, "201803010004");
		View row = row(ding, R.id.lv_daiping, position);
		assertTrue(shown(row.findViewById(R.id.tv_ding_pl)));
		row.findViewById(R.id.tv_ding_pl).performClick();
		// The list's review button and the detail's review button both pass did "4" for order
		// 201803010004.
		assertEquals("4", started(RecommondActivity.class).getStringExtra("did"));
		DingDetailActivity detail = detail(ding, R.id.lv_daiping, position);
		click(detail, R.id.tv_ding_detail_pl);
		Intent intent = started(RecommondActivity.class);
		assertEquals("4", intent.getStringExtra("did"));
		RecommondActivity review = open(RecommondActivity.class, intent);
		// The review screen checks for text first, then for a rating, and only then succeeds; its
		// result is passed to the detail screen, which then closes.
		clickForToast(review, R.id.rl_recommond_button, "请您输入评价");
		type(review, R.id.et_recommmond, "很干净");
		clickForToast(review, R.id.rl_recommond_button, "请为业务员进行评价");
		((RatingBar) review.findViewById(R.id.recommond_ratingBar)).setRating(4);
		clickForToast(review, R.id.rl_recommond_button, "恭喜您，评价成功");
		assertTrue(review.isFinishing());
		shadowOf(detail).receiveResult(intent, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
		assertTrue(detail.isFinishing());

		// A second review of the same order is refused, and the review screen stays open.
		RecommondActivity again = open(RecommondActivity.class, intent);
		type(again, R.id.et_recommmond, "再评一次");
		((RatingBar) again.findViewById(R.id.recommond_ratingBar)).setRating(5);
		clickForToast(again, R.id.rl_recommond_button, "该订单已评价");
		assertFalse(again.isFinishing());
	}

	@Test
	public void vouchersLeaveOutExpiredOnes() throws Exception {
		login("13800000000");
		MainActivity main = open(MainActivity.class, new Intent());
		main.getTabHost().setCurrentTab(2);
		click(main.getLocalActivityManager().getActivity("me"), R.id.me_content_youhui);
		VouchersActivity vouchers = openNext(VouchersActivity.class);
		// Five vouchers remain after the expired ones are left out.
		waitFor(() -> count(vouchers, R.id.quan_list) == 5);
	}

	/** The payment screen of the sample's unpaid order 201803100001 (35.00, normal wash). */
	private static PaymentActivity payment() throws Exception {
		login("13800000000");
		DingActivity ding = orders();
		row(ding, R.id.lv_weiwan, position(ding, R.id.lv_weiwan, "201803100001"))
				.findViewById(R.id.tv_ding_pay).performClick();
		PaymentActivity pay = openNext(PaymentActivity.class);
		assertEquals("35.00元", text(pay, R.id.tv_payment_needprice));
		return pay;
	}

	private static void pick(VouchersActivity vouchers, String couid, String toast) throws InterruptedException {
		AdapterView<?> list = (AdapterView<?>) vouchers.findViewById(R.id.quan_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((QuanBean) list.getAdapter().getItem(i)).getQuanId().equals(couid)) {
				ShadowToast.reset();
				list.performItemClick(row(vouchers, R.id.quan_list, i), i, i);
				if (toast != null) {
					assertEquals(toast, ShadowToast.getTextOfLatestToast());
				}
				return;
			}
		}
		throw new AssertionError("no coupon " + couid);
	}

	@Test
	public void voucherPickObeysTypeAndAmount() throws Exception {
		PaymentActivity pay = payment();
		click(pay, R.id.clothes_daijinquan);
		VouchersActivity vouchers = openNext(VouchersActivity.class);
		waitFor(() -> count(vouchers, R.id.quan_list) == 5);
		// The order is 35.00 for normal wash. Vouchers 7 and 1 fail the minimum amount and voucher
		// 2 fails the type, while voucher 4 is accepted and closes the list. The amount to pay
		// becomes 27.0, so voucher 4 is worth 8.
		pick(vouchers, "7", "不满足需求额度");
		pick(vouchers, "1", "不满足需求额度");
		pick(vouchers, "2", "不属于该商品范畴");
		assertFalse(vouchers.isFinishing());
		pick(vouchers, "4", null);
		assertTrue(vouchers.isFinishing());
		BookingTest.back(vouchers, pay);
		assertEquals("确认支付27.0元", text(pay, R.id.tv_payment_pay));
	}

	@Test
	public void paymentNeedsAMethodAndTheBillingAnswer() throws Exception {
		PaymentActivity pay = payment();
		// A payment method is required first; while BillingClient reports unpaid, paying gives
		// 支付未完成 and the screen stays open.
		clickForToast(pay, R.id.rl_payment_pay, "请选择支付方式");
		click(pay, R.id.iv_payment_radio_weixin);
		clickForToast(pay, R.id.rl_payment_pay, "支付未完成");
		assertFalse(pay.isFinishing());
		BillingClient.setPaid(true);
		try {
			clickForToast(pay, R.id.rl_payment_pay, "支付成功");
			assertTrue(pay.isFinishing());
		} finally {
			// The paid flag is set through a static method, so it is reset in finally to leave
			// later tests starting unpaid.
			BillingClient.setPaid(false);
		}
	}
}
