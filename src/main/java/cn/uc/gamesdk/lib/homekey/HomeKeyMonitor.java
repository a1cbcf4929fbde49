/*
 * Turns the system broadcast sent when the Home key closes system dialogs into callbacks for
 * registered listeners, delivered only while the app is in the foreground. A single shared
 * instance holds the listener set and at most one receiver. register() creates and registers that
 * receiver, and unregister() removes it. The receiver reaches back through a weak reference to
 * notify every listener.
 */
package cn.uc.gamesdk.lib.homekey;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.uc.gamesdk.context.AppContext;
import cn.uc.gamesdk.lib.util.SdkUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArraySet;

public class HomeKeyMonitor {
	private HomeKeyReceiver receiver;
	/**
	 * As a copy-on-write set, it stores a duplicate listener only once. It also lets the notify
	 * loop walk a snapshot, so listeners added or removed during a callback don't break the
	 * iteration.
	 */
	private CopyOnWriteArraySet<HomeKeyListener> listeners = new CopyOnWriteArraySet<HomeKeyListener>();

	private HomeKeyMonitor() {
	}

	public static HomeKeyMonitor getInstance() {
		return InstanceHolder.instance;
	}

	public interface HomeKeyListener {
		public void onHomeKeyPressed();
	}

	private static class HomeKeyReceiver extends BroadcastReceiver {
		/**
		 * Held weakly so the receiver doesn't keep the monitor reachable; if the monitor has been
		 * collected, onReceive simply returns.
		 */
		private WeakReference<HomeKeyMonitor> monitorRef;
		static final String REASON_HOMEKEY = "homekey";
		static final String EXTRA_REASON = "reason";

		public HomeKeyReceiver(HomeKeyMonitor monitor) {
			monitorRef = new WeakReference<HomeKeyMonitor>(monitor);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			HomeKeyMonitor monitor = monitorRef.get();
			if (monitor == null) {
				return;
			}
			String action = intent.getAction();
			// A Home press shows up as ACTION_CLOSE_SYSTEM_DIALOGS with the "reason" extra set to
			// "homekey". Other reasons, such as a dialog dismissal, fall through without notifying
			// anyone.
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(EXTRA_REASON);
				if (reason != null && reason.equals(REASON_HOMEKEY)) {
					if(SdkUtils.isAppInForeground()){
						monitor.notifyHomeKeyPressed();
					}
				}
			}
		}
	}

	private void notifyHomeKeyPressed() {
		for (HomeKeyListener l : listeners) {
			if (l != null) {
				l.onHomeKeyPressed();
			}
		}
	}

	public void addListener(HomeKeyListener listener) {
		if (listener != null) {
			listeners.add(listener);
		}
	}

	public void removeListener(HomeKeyListener listener) {
		if (listener != null) {
			listeners.remove(listener);
		}
	}

	public void register() {
		// Guarding on the receiver field makes repeated register() calls register only one
		// receiver. unregister() resets the field so registering again works.
		if (receiver == null) {
			receiver = new HomeKeyReceiver(this);
			AppContext.registerReceiver(receiver,
					Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		}
	}

	public void unregister() {
		if (receiver != null) {
			AppContext.getAppContext().unregisterReceiver(receiver);
			receiver = null;
		}
	}

	/**
	 * The holder class is initialised on the first getInstance() call, which creates the instance
	 * lazily without explicit locking.
	 */
	private static class InstanceHolder {
		private static HomeKeyMonitor instance = new HomeKeyMonitor();
	}
}
