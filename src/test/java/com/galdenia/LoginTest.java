/*
 * Robolectric tests of SMS-code login on LoginActivity against the test server. A correct code
 * registers and logs in, and a wrong code shows the server's message and leaves the user logged
 * out. An empty phone or code is refused before any code is requested.
 */
package com.galdenia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;

import com.galdenia.utils.StaticVar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Login by SMS code. */
public class LoginTest extends ScreenTest {

	/** On a wifi-only device, with no mobile network at all. */
	@Test
	public void sentCodeLogsInAndCountsDown() throws Exception {
		// Sets up the network shadow with no mobile entry and a connected wifi entry, so login
		// runs on a device that only has wifi.
		ShadowConnectivityManager net = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		net.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		net.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		LoginActivity login = open(LoginActivity.class, new Intent());
		type(login, R.id.et_login_phone, "13600000001");
		clickForToast(login, R.id.getcheck, "验证码已发送");
		// After sending, the send button is disabled and the label shows a two-digit countdown
		// starting with 5, such as 59.
		assertFalse(login.findViewById(R.id.getcheck).isEnabled());
		waitFor(() -> text(login, R.id.tv_getcheck).matches("5\\d"));
		// Reads the code the test server issued for this phone.
		type(login, R.id.et_check, server.lastCode("13600000001"));
		clickForToast(login, R.id.rl_login_button, "注册成功");
		assertTrue(login.isFinishing());
		// A successful login sets StaticVar.UID and the login state of the shared NetUtil.
		assertFalse(StaticVar.UID.isEmpty());
		assertTrue(com.galdenia.manager.MApplication.nu.isLogin());
	}

	@Test
	public void wrongCodeShowsTheServersMessage() throws Exception {
		LoginActivity login = open(LoginActivity.class, new Intent());
		type(login, R.id.et_login_phone, "13600000002");
		clickForToast(login, R.id.getcheck, "验证码已发送");
		// Chooses a code that is sure to differ: 1111 when the issued code is 0000, otherwise
		// 0000.
		String wrong = server.lastCode("13600000002").equals("0000") ? "1111" : "0000";
		type(login, R.id.et_check, wrong);
		clickForToast(login, R.id.rl_login_button, "验证码错误");
		assertFalse(login.isFinishing());
		assertEquals("", StaticVar.UID);
	}

	@Test
	public void emptyPhoneOrCodeIsRefused() throws Exception {
		LoginActivity login = open(LoginActivity.class, new Intent());
		clickForToast(login, R.id.getcheck, "手机号不能为空");
		clickForToast(login, R.id.rl_login_button, "手机号不能为空");
		type(login, R.id.et_login_phone, "13600000003");
		clickForToast(login, R.id.rl_login_button, "验证码不能为空");
		// A null result shows that no code request reached the server for this phone.
		assertNull(server.lastCode("13600000003"));
	}
}
