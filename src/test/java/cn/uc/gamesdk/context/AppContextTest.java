/*
 * Robolectric tests for the AppContext static helpers and the HomeKeyMonitor singleton. setUp
 * resets AppContext so that each test starts with the test application as both context and
 * application. The tests cover how the app, base and application contexts depend on each other,
 * toast posting from worker threads, receivers with several actions, starting activities, package
 * and system-service lookups, and home-key dispatch. The home-key test undoes its registrations
 * because the monitor is shared across tests.
 */
package cn.uc.gamesdk.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.WindowManager;

import cn.uc.gamesdk.lib.homekey.HomeKeyMonitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {
	Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Clearing the application first keeps a value from an earlier test from surviving.
		AppContext.setApplication(null);
		AppContext.setAppContext(app);
	}

	@Test
	public void appContextJob() {
		assertSame(app, AppContext.getAppContext());
		// Setting an Application as the app context also makes it the application.
		assertSame(app, AppContext.getApplication());
		// Looking up the app's own package returns its package info.
		assertEquals(app.getPackageName(), AppContext.getPackageInfo2(app.getPackageName()).packageName);
		assertSame(app.getSystemService(Context.WINDOW_SERVICE), AppContext.getWindowManager());
	}

	@Test
	public void contextRules() throws Exception {
		Context plain = new ContextWrapper(app);
		AppContext.setApplication(null);
		// A ContextWrapper is not an Application, so getApplication stays null after it becomes
		// the app context.
		AppContext.setAppContext(plain);
		assertNull(AppContext.getApplication());

		Context other = new ContextWrapper(app);
		// Setting a base context does not replace an app context that is already set.
		AppContext.setBaseContext(other);
		assertSame(plain, AppContext.getAppContext());
		assertSame(other, AppContext.getBaseContext());
		AppContext.setAppContext(null);
		AppContext.setBaseContext(other);
		// Once the app context is cleared, setting the base context makes getAppContext return the
		// application behind the wrapper, not the wrapper itself.
		assertSame(app, AppContext.getAppContext());

		Thread worker = new Thread(new Runnable() {
			public void run() {
				AppContext.showToast("hello");
			}
		});
		worker.start();
		worker.join();
		// A toast requested off the main thread is only posted, so nothing shows until the main
		// looper runs.
		assertNull(ShadowToast.getLatestToast());
		ShadowLooper.idleMainLooper();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());

		final List<String> got = new ArrayList<String>();
		// One receiver registered for two actions gets both broadcasts, in the order they were
		// sent.
		AppContext.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				got.add(intent.getAction());
			}
		}, "a.ONE", "a.TWO");
		app.sendBroadcast(new Intent("a.TWO"));
		app.sendBroadcast(new Intent("a.ONE"));
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("a.TWO", "a.ONE"), got);

		// With activity checking on, intents that nothing resolves fail to start, which lets the
		// false results below be observed.
		shadowOf(app).checkActivities(true);
		ComponentName component = new ComponentName(app, "a.Known");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
		Intent known = new Intent().setComponent(component);
		assertTrue(AppContext.startActivity(app, known));
		assertFalse(AppContext.startActivity(app, new Intent("a.NOTHING")));
		// A null context also yields false rather than an exception.
		assertFalse(AppContext.startActivity(null, known));
		Intent fresh = new Intent().setComponent(component);
		assertTrue(AppContext.startActivityNewTask(fresh));
		// startActivityNewTask adds FLAG_ACTIVITY_NEW_TASK to the caller's own intent object.
		assertTrue((fresh.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		assertNull(AppContext.getPackageInfo2("no.such.app"));
		assertNull(AppContext.getPackageInfo2(""));
		// A directory path is not a package archive, so no info is returned.
		assertNull(AppContext.getArchivePackageInfo(app.getFilesDir().getPath()));
		assertSame(app.getSystemService(Context.ACTIVITY_SERVICE), AppContext.getActivityManager());
		assertSame(app.getSystemService(Context.CONNECTIVITY_SERVICE), AppContext.getConnectivityManager());
		assertTrue(AppContext.getWifiManager() != null && AppContext.getTelephonyManager() != null);
	}

	@Test
	public void homeKeyJob() {
		// One press counter per listener, printed as "[first, second]".
		final int[] presses = new int[2];
		HomeKeyMonitor.HomeKeyListener first = new HomeKeyMonitor.HomeKeyListener() {
			public void onHomeKeyPressed() {
				presses[0]++;
			}
		};
		HomeKeyMonitor.HomeKeyListener second = new HomeKeyMonitor.HomeKeyListener() {
			public void onHomeKeyPressed() {
				presses[1]++;
			}
		};
		HomeKeyMonitor monitor = HomeKeyMonitor.getInstance();
		// The receiver count before registering is the baseline for the checks that follow.
		int receivers = shadowOf(app).getRegisteredReceivers().size();
		monitor.register();
		monitor.register();
		// Registering twice adds only one receiver.
		assertEquals(receivers + 1, shadowOf(app).getRegisteredReceivers().size());
		monitor.addListener(first);
		// Adding the same listener twice still calls it once per press.
		monitor.addListener(first);
		monitor.addListener(second);
		try {
			sendHome("homekey");
			// The "homekey" reason notifies each listener once.
			assertEquals("[1, 1]", Arrays.toString(presses));
			sendHome("recentapps");
			// Other reasons, such as "recentapps", notify no listener.
			assertEquals("[1, 1]", Arrays.toString(presses));

			monitor.removeListener(second);
			sendHome("homekey");
			// A removed listener is no longer notified.
			assertEquals("[2, 1]", Arrays.toString(presses));

			ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
					app.getPackageName(), android.os.Process.myPid(), null);
			info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
			shadowOf(AppContext.getActivityManager()).setProcesses(Arrays.asList(info));
			sendHome("homekey");
			// While the app's process is reported as cached, a home press notifies no listener.
			assertEquals("[2, 1]", Arrays.toString(presses));
			info.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			shadowOf(AppContext.getActivityManager()).setProcesses(Arrays.asList(info));
			monitor.unregister();
			sendHome("homekey");
			// After unregister, even with the process back in the foreground, no listener is
			// notified.
			assertEquals("[2, 1]", Arrays.toString(presses));
		} finally {
			// Restores the shared singleton so later tests start without this listener or
			// receiver.
			monitor.removeListener(first);
			monitor.unregister();
		}
		// Calling unregister a second time is tolerated, and the receiver count returns to the
		// baseline.
		assertEquals(receivers, shadowOf(app).getRegisteredReceivers().size());
	}

	private void sendHome(String reason) {
		// Sends the close-system-dialogs broadcast with the given reason and runs the main looper
		// so the receiver is called before returning.
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
		ShadowLooper.idleMainLooper();
	}
}
