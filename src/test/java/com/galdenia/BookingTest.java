/*
 * Robolectric tests of the booking screen ClothesWashingActivity. They cover picking a time slot
 * through SelectTimeActivity, adding and then choosing an address through UpdateAddressActivity
 * and AddAddressActivity, refusing empty fields, and seeing orders of each type in the order list.
 * Results from child screens are handed back with receiveResult, and OrdersTest reuses the static
 * helpers booking, back, fill and book.
 */
package com.galdenia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.galdenia.utils.TimeUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Booking a wash: address, time slot, the checks, and the order it makes. */
public class BookingTest extends ScreenTest {

	/**
	 * type is the wash type extra; bookings of 0, 1 and 2 appear in the order list as normal wash,
	 * shoes and curtains.
	 */
	static ClothesWashingActivity booking(int type) {
		return open(ClothesWashingActivity.class, new Intent().putExtra("type", type));
	}

	/** Hands the result of a finished screen back to the screen that opened it. */
	static void back(Activity from, Activity to) {
		ShadowActivity shadow = shadowOf(from);
		// The source screen must already be finishing; its result code and intent are then
		// delivered to the target as the answer to the source's own starting intent.
		assertTrue(from.isFinishing());
		shadowOf(to).receiveResult(from.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
	}

	@Test
	public void pickedTimeSlotComesBack() throws Exception {
		ClothesWashingActivity wash = booking(0);
		click(wash, R.id.clothes_selecttime);
		SelectTimeActivity time = openNext(SelectTimeActivity.class);
		// Confirming before any slot is chosen must show the warning and leave the screen open.
		clickForToast(time, R.id.tv_time_define, "您未选择任何时间段");
		ViewPager pager = (ViewPager) time.findViewById(R.id.viewpager);
		// The pager holds 7 day pages, and page 2 is chosen next.
		assertEquals(7, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		GridView slots = null;
		// Scans the pager's children until one holds a time grid, because a child's index need not
		// match its page index.
		for (int i = 0; slots == null; i++) {
			slots = (GridView) pager.getChildAt(i).findViewById(R.id.time_view);
		}
		assertEquals(14, slots.getAdapter().getCount());
		// Picks item 3 of the 14 slots, which the assertion below expects to be 13:00-14:00.
		slots.performItemClick(slots.getAdapter().getView(3, null, slots), 3, 3);
		click(time, R.id.tv_time_define);
		// SelectTimeActivity reports success with code 1, not RESULT_OK, and fill below answers
		// with the same code.
		assertEquals(1, shadowOf(time).getResultCode());
		assertEquals("13:00-14:00", shadowOf(time).getResultIntent().getStringExtra("time"));
		assertEquals(TimeUtils.getNextNDateWeek(2), shadowOf(time).getResultIntent().getStringExtra("date"));
		back(time, wash);
		String day = TimeUtils.getNextNDateWeek(2);
		// The label is the current year, then 年, then the text between the parentheses of the date
		// string, then the slot.
		assertEquals(TimeUtils.getCurYear() + "年" + day.substring(day.indexOf('(') + 1, day.indexOf(')'))
				+ " 13:00-14:00", text(wash, R.id.tv_clothes_selecttime));
	}

	@Test
	public void addedAddressCanBePicked() throws Exception {
		ClothesWashingActivity wash = booking(0);
		click(wash, R.id.clothes_adress);
		ActivityController<UpdateAddressActivity> screen =
				Robolectric.buildActivity(UpdateAddressActivity.class, started(UpdateAddressActivity.class)).setup();
		UpdateAddressActivity list = screen.get();
		// With no saved addresses the empty view is shown, and completing without a pick gives a
		// warning.
		assertTrue(shown(list, R.id.tv_no_add));
		clickForToast(list, R.id.tv_updateaddaddress_complete, "请选择地址");

		click(list, R.id.rl_updateaddress_button);
		AddAddressActivity add = openNext(AddAddressActivity.class);
		type(add, R.id.et_addaddress_add, "学院路38号");
		// Only the detail field is empty at this point, so the second check's message appears and
		// the screen stays open.
		clickForToast(add, R.id.rl_addaddress_button, "详细地址不能为空");
		type(add, R.id.et_addaddress_detail, "3单元501");
		type(add, R.id.et_addaddress_phone, "13500000000");
		click(add, R.id.rl_addaddress_button);
		assertTrue(add.isFinishing());

		// Pausing and resuming the list screen makes it show the row just saved.
		screen.pause().resume();
		assertEquals(1, count(list, R.id.info_list));
		View row = row(list, R.id.info_list, 0);
		// Selecting the row and completing returns RESULT_OK. The booking label then shows address
		// and detail joined together, a newline, and the phone.
		assertTrue(row.findViewById(R.id.im_update).performClick());
		click(list, R.id.tv_updateaddaddress_complete);
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		back(list, wash);
		assertEquals("学院路38号3单元501\n13500000000", text(wash, R.id.tv_clothes_adress));
	}

	/** Picks an address and a time slot, their screens answering as they would. */
	static void fill(ClothesWashingActivity wash, boolean address, boolean time) {
		if (address) {
			click(wash, R.id.clothes_adress);
			shadowOf(wash).receiveResult(started(UpdateAddressActivity.class), Activity.RESULT_OK,
					new Intent().putExtra("add", "学院路38号3单元501").putExtra("phone", "13500000000"));
		}
		if (time) {
			click(wash, R.id.clothes_selecttime);
			shadowOf(wash).receiveResult(started(SelectTimeActivity.class), 1,
					new Intent().putExtra("date", TimeUtils.getNextNDateWeek(1)).putExtra("time", "10:00-11:00"));
		}
	}

	/** Books one wash of the type as the logged-in user. */
	static void book(int type) throws InterruptedException {
		ClothesWashingActivity wash = booking(type);
		fill(wash, true, true);
		// On this screen the field with id et_addaddress_phone is given a name, and the name check
		// tested below applies to it.
		type(wash, R.id.et_addaddress_phone, "李四");
		clickForToast(wash, R.id.rl_clothes_button, "预约成功，请在我的订单里查看详情");
		assertTrue(wash.isFinishing());
	}

	@Test
	public void bookingOfEachTypeReachesTheOrderList() throws Exception {
		// Each test logs in with its own phone number, so the orders it books do not mix with
		// those of other tests.
		login("13500000001");
		book(0);
		book(1);
		book(2);
		DingActivity ding = OrdersTest.orders();
		assertEquals(3, count(ding, R.id.lv_weiwan));
		String types = "";
		for (int i = 0; i < 3; i++) {
			View row = row(ding, R.id.lv_weiwan, i);
			types += text(row, R.id.tv_wash_type) + text(row, R.id.tv_state) + " ";
		}
		// Rows come newest first: the curtain booking (type 2), then shoes (1), then normal wash
		// (0), all waiting for pickup.
		assertEquals("窗帘清洗等待取件 鞋子清洗等待取件 普通洗衣等待取件 ", types);
	}

	@Test
	public void bookingRefusesAnEmptyField() throws Exception {
		login("13500000002");
		ClothesWashingActivity wash = booking(0);
		// The checks run in the order address, date, name. Each fill adds one more field, and
		// fill(false, true) keeps the address picked earlier, so the next message in line appears.
		clickForToast(wash, R.id.rl_clothes_button, "地址不能为空");
		fill(wash, true, false);
		clickForToast(wash, R.id.rl_clothes_button, "预约日期不能为空");
		fill(wash, false, true);
		clickForToast(wash, R.id.rl_clothes_button, "姓名不能为空");
		assertFalse(wash.isFinishing());
	}
}
