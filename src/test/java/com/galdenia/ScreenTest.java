package com.galdenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galdenia.utils.StaticVar;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

/**
 * Base of the screen tests: the stand-in server (one a JVM, so that StaticVar.ADDRESS is read
 * once), screens opened as the app opens them, and waiting for the server's replies.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public abstract class ScreenTest {
	static AppServer server;

	/** The logged-in user as the test found it: each test leaves it so. */
	private final String uid = StaticVar.UID;

	@BeforeClass
	public static synchronized void startServer() throws Exception {
		if (server == null) {
			server = AppServer.start(0, "stubs/server/data.txt");
			System.setProperty("galdenia.address", "http://127.0.0.1:" + server.port() + "/");
		}
	}

	/** The screens that open() built, destroyed after each test as a device would. */
	private static final List<ActivityController<?>> opened = new ArrayList<>();

	@After
	public void restoreUser() {
		StaticVar.UID = uid;
	}

	/**
	 * Destroying takes the screens' views off their windows, so that a late post from one of
	 * their threads (the login countdown, a reply) lays out nothing while the next test starts.
	 */
	@After
	public void destroyScreens() {
		for (ActivityController<?> screen : opened) {
			screen.pause().stop().destroy();
		}
		opened.clear();
	}

	/** Destroys a screen that open() built, as leaving it would. */
	static void destroy(Activity a) {
		for (ActivityController<?> screen : opened) {
			if (screen.get() == a) {
				screen.pause().stop().destroy();
				opened.remove(screen);
				return;
			}
		}
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
		opened.add(screen);
		return screen.get();
	}

	/** The intent of the screen that the app asked to start last, checked to be cls. */
	static Intent started(Class<? extends Activity> cls) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue("no screen started", intent != null);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Opens the screen that the app asked to start, with the app's intent. */
	static <T extends Activity> T openNext(Class<T> cls) {
		return open(cls, started(cls));
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Clicks the view and waits for the toast that the app answers with. */
	static void clickForToast(Activity a, int id, String toast) throws InterruptedException {
		ShadowToast.reset();
		click(a, id);
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		assertTrue(a.findViewById(id).performClick());
	}

	static boolean shown(View v) {
		return v != null && v.getVisibility() == View.VISIBLE;
	}

	static boolean shown(Activity a, int id) {
		return shown(a.findViewById(id));
	}

	static int count(Activity a, int id) {
		AdapterView<?> list = (AdapterView<?>) a.findViewById(id);
		return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** The row view of an adapter list, as the list would show it. */
	static View row(Activity a, int listId, int position) {
		AdapterView<?> list = (AdapterView<?>) a.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	/** Logs a phone in through the login screen with the code the server "sent" to it. */
	static String login(String phone) throws Exception {
		LoginActivity login = open(LoginActivity.class, new Intent());
		type(login, R.id.et_login_phone, phone);
		clickForToast(login, R.id.getcheck, "验证码已发送");
		type(login, R.id.et_check, server.lastCode(phone));
		click(login, R.id.rl_login_button);
		waitFor(login::isFinishing);
		return StaticVar.UID;
	}
}
