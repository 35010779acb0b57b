package cn.org.ixravik;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import cn.org.ixravik.logic.MainService;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AppServer;

/**
 * Does the host's part for the app's tests: the server stand-in on a free port with the JVM proxy
 * pointed at it, MainService created as Android would create it, and waiting on the main looper
 * for the replies its worker posts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {
	protected static AppServer server;
	protected ServiceController<MainService> service;

	@BeforeClass
	public static void startServer() throws Exception {
		server = AppServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void startMainService() {
		MainService.allTask.clear();
		MainService.allActivity.clear();
		service = Robolectric.buildService(MainService.class).create();
	}

	@After
	public void stopMainService() {
		service.destroy();
	}

	/** Idles the main looper until the condition holds, failing after 20 seconds. */
	protected static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Runs {@code body} with the proxy on a closed port, so that every request fails as with no network. */
	protected static void offline(Runnable body) throws IOException {
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			body.run();
		} finally {
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
		}
	}

	/** Runs the action on the main thread, which must return before the server's answer; returns the dialog shown once it is in. */
	protected static Dialog dialogAfter(Runnable action) {
		Dialog before = ShadowDialog.getLatestDialog();
		action.run();
		assertSame(before, ShadowDialog.getLatestDialog());
		waitUntil("the dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	/** Waits for the activity that {@code from} starts next and returns its intent. */
	protected static Intent waitForStarted(Activity from) {
		Intent[] next = new Intent[1];
		waitUntil("a started activity", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Builds the activity an intent names, as the host would start it. */
	protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
