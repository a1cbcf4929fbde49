/*
 * Holds process-wide static references to an Application, its application Context and an activity
 * or service base Context, and routes system-service, package, resource, receiver and
 * activity-launch calls through the stored application context. setAppContext or setBaseContext
 * must run before the other methods. setBaseContext derives appContext only when none is set yet,
 * and setAppContext also records the Application when the context is one. Only getAppContext and
 * getBaseContext check for initialization; the other accessors dereference appContext directly and
 * throw NullPointerException if it is still null.
 */
package cn.uc.gamesdk.context;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.app.DownloadManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;
import cn.uc.gamesdk.core.thread.MainThread;

/**
 * 管理应用的上下文环境。
 */
public class AppContext {
	/**
	 * Set by setApplication, or by setAppContext when its argument is an Application;
	 * setBaseContext never sets it, so getApplication can return null after setBaseContext alone.
	 */
	private static Application application;

	/**
	 * Backs nearly every accessor below; each of those calls a method on it without a null check.
	 */
	private static Context appContext;

	private static Context baseContext;

	public static Context getAppContext() {
		Preconditions.assertTrue(appContext != null,
				"you must call ContextHelper.init or initAppContext before use it.");
		return appContext;
	}

	/**
	 * 设置Application。
	 * 
	 * @param application
	 *            应用的Application。
	 */
	public static void setApplication(Application application) {
		AppContext.application = application;
	}

	/**
	 * 设置AppContext，内部会同时设置Application。
	 * 
	 * @param context
	 *            Application对应的上下文。
	 */
	public static void setAppContext(Context context) {
		// Overwrites any value set earlier, including one derived by setBaseContext.
		appContext = context;

		// A context that is not an Application leaves the previously stored application unchanged.
		if (appContext instanceof Application) {
			application = (Application) appContext;
		}
	}

	/**
	 * 显示Toast，Toast可以在异步线程中弹框。
	 * 
	 * @param message
	 *            消息的文本。
	 */
	public static void showToast(final String message) {
		// The Runnable calls getAppContext when it runs, not when showToast is called, so the
		// context must still be set at that point.
		MainThread.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(AppContext.getAppContext(), message,
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 注册广播接收器，注意在BroadcastReceiver中不要做过多工作，特别是耗时操作。
	 * 
	 * @param receiver
	 *            要注册的广播接受器。
	 * @param actions
	 *            需要检测的广播。
	 * 
	 * @return 总是返回true。
	 */
	public static boolean registerReceiver(BroadcastReceiver receiver,
			String... actions) {
		// A null receiver, or a null or empty action list, fails this check before any filter is
		// built.
		Preconditions
				.checkArgument(receiver != null && actions != null && actions.length > 0);
		IntentFilter filter = new IntentFilter();
		for (String action : actions) {
			filter.addAction(action);
		}
		// Registers on appContext, not on a caller's activity, so a later unregisterReceiver must
		// also go through appContext.
		appContext.registerReceiver(receiver, filter);
		// The result carries no information; a failure inside registerReceiver surfaces only as an
		// exception.
		return true;
	}

	/**
	 * Returns true only when startActivity returns normally. A null context or intent, or
	 * ActivityNotFoundException, yields false after Preconditions.assertCondition(false).
	 */
	public static boolean startActivity(Context context, Intent intent) {
		boolean res = false;
		if (context != null && intent != null) {
			try {
				context.startActivity(intent);
				res = true;
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();

				Preconditions.assertCondition(false);
			}
		} else {
			Preconditions.assertCondition(false);
		}

		return res;

	}

	/**
	 * Starts the activity from appContext, which is not an Activity, so the new-task flag is added
	 * first. Unlike startActivity, a missing target is only printed, not asserted. The intent must
	 * not be null.
	 */
	public static boolean startActivityNewTask(Intent intent) {
		boolean res = false;

		// Mutates the caller's intent, so the flag stays on it after this call.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			appContext.startActivity(intent);
			res = true;
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();

		}

		return res;

	}

	/**
	 * 得到Activity或者Service对应上下文。
	 * 
	 * @return Activity或者Service对应上下文。
	 */
	public static Context getBaseContext() {
		// Checks appContext rather than baseContext, so this can pass and still return null after
		// only setAppContext has been called.
		Preconditions.assertTrue(appContext != null,
				"you must call ContextHelper.init before use it.");
		return baseContext;
	}

	/**
	 * 得到指定apk文件的PackageInfo。
	 * 
	 * @param packageNameOrPath
	 *            apk文件的路径。
	 * @return PackageInfo，如果无法解析，则返回null。
	 */
	public static PackageInfo getArchivePackageInfo(String packageNameOrPath) {
		return getPackageManager().getPackageArchiveInfo(packageNameOrPath,
				PackageManager.GET_META_DATA);
	}

	/**
	 * 设置Activity或者Service对应上下文。
	 * 
	 * @param context
	 *            Activity或者Service对应上下文。
	 */
	public static void setBaseContext(Context context) {
		baseContext = context;
		// When appContext is already set, only baseContext changes. Otherwise a null context
		// throws NullPointerException here.
		if (appContext == null)
			appContext = baseContext.getApplicationContext();
	}

	public static Application getApplication() {
		return application;
	}

	/**
	 * 得到PackageInfo，这是判断App是否安装的最佳方式。
	 * 
	 * @param packageName
	 *            包名。
	 * @return PackageInfo，如果不存在，则返回null。
	 */
	public static PackageInfo getPackageInfo2(String packageName) {
		PackageInfo pi = null;
		// A null or empty name returns null without querying the PackageManager.
		if (packageName != null && packageName.length() != 0) {
			// A name containing a slash only triggers the assertion; the lookup below still runs
			// with it.
			if (packageName.contains("/")) {
				Preconditions.assertTrue(false, "如果要获取指定apk文件的PackageInfo，请调用archivePackageInfo");
			}

			try {
				// NameNotFoundException becomes null, so a null result means the package is not
				// installed.
				pi = getPackageManager().getPackageInfo(packageName,
						PackageManager.GET_ACTIVITIES);
			} catch (PackageManager.NameNotFoundException e) {
				pi = null;
			}
		}
		return pi;
	}

	public static Resources getResources() {
		return appContext.getResources();
	}

	public static AssetManager getAssets() {
		return appContext.getAssets();
	}

	/**
	 * 获取ActivityManager。
	 * 
	 * @return ActivityManager。
	 */
	public static ActivityManager getActivityManager() {
		return (ActivityManager) appContext
				.getSystemService(Context.ACTIVITY_SERVICE);
	}

	/**
	 * 获取WindowManager。
	 * 
	 * @return WindowManager。
	 */
	public static WindowManager getWindowManager() {
		return (WindowManager) appContext
				.getSystemService(Context.WINDOW_SERVICE);
	}

	/**
	 * 获取PackageManager。
	 * 
	 * @return PackageManager。
	 */
	public static PackageManager getPackageManager() {
		return appContext.getPackageManager();
	}

	/**
	 * 获取包名。
	 * 
	 * @return 包名。
	 */
	public static String getPackageName() {
		return appContext.getPackageName();
	}

	/**
	 * 获取ContentResolver。
	 * 
	 * @return ContentResolver。
	 */
	public static ContentResolver getContentResolver() {
		return appContext.getContentResolver();
	}

	/**
	 * 获取KeyguardManager。
	 * 
	 * @return KeyguardManager。
	 */
	public static KeyguardManager getKeyguardManager() {
		return (KeyguardManager) appContext
				.getSystemService(Context.KEYGUARD_SERVICE);
	}

	/**
	 * 获取InputMethodManager。
	 * 
	 * @return InputMethodManager。
	 */
	@SuppressLint("InlinedApi")
	public static InputMethodManager getInputMethodManager() {
		return (InputMethodManager) appContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * 获取ConnectivityManager。
	 * 
	 * @return ConnectivityManager。
	 */
	public static ConnectivityManager getConnectivityManager() {
		return (ConnectivityManager) appContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * 获取ActivityManager。
	 * 
	 * @return ActivityManager。
	 */
	public static ActivityManager getActivityManagerInstance() {
		// Performs the same ACTIVITY_SERVICE lookup as getActivityManager.
		return (ActivityManager) appContext
				.getSystemService(Context.ACTIVITY_SERVICE);
	}

	/**
	 * 获取NotificationManager。
	 * 
	 * @return NotificationManager。
	 */
	public static NotificationManager getNotificationManager() {
		return (NotificationManager) appContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 获取DownloadManager。
	 * 
	 * @return DownloadManager。
	 */
	@SuppressLint("InlinedApi")
	public static DownloadManager getDownloadManager() {
		return (DownloadManager) appContext
				.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	/**
	 * 获取TelephonyManager。
	 * 
	 * @return TelephonyManager。
	 */
	public static TelephonyManager getTelephonyManager() {
		return (TelephonyManager) appContext
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * 获取WifiManager。
	 * 
	 * @return WifiManager。
	 */
	public static WifiManager getWifiManager() {
		return (WifiManager) appContext
				.getSystemService(Context.WIFI_SERVICE);
	}
	
	/**
	 * 获取SensorManager。
	 * 
	 * @return SensorManager。
	 */
	public static SensorManager getSensorManager() {
		return (SensorManager) appContext
				.getSystemService(Context.SENSOR_SERVICE);
	}

	/**
	 * 获得ApplicationInfo，可以获取debug信息。
	 * 
	 * @return ApplicationInfo。
	 */
	public static ApplicationInfo getApplicationInfo() {
		return appContext.getApplicationInfo();
	}
}
