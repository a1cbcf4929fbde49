/*
 * Exercises the binding library (Bindable values, their batch setters, StateBindable, ListBinding
 * and ViewModel) by attaching Rec observers that append one line per callback to the shared log,
 * then comparing the log with the expected sequence. The tests run under Robolectric so the main
 * Looper can be idled by hand. A callback posted to the main thread therefore shows up only after
 * ShadowLooper.idleMainLooper. JUnit makes a new instance for each test, so the log field starts
 * empty every time.
 */
package cn.uc.gamesdk.lib.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;
import android.os.Looper;

import cn.uc.gamesdk.lib.binding.bus.Event;
import cn.uc.gamesdk.lib.observer.list.ListEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {
	/** Every observer of a test writes to this log, in the order it is told. */
	final List<String> log = new ArrayList<String>();

	/**
	 * Observer for both single values and lists that prefixes each callback with its name. The
	 * binding reads oneShot and mainThread through isOneShot and isMainThreadRequired, so a test
	 * sets them before calling bind.
	 */
	class Rec implements ValueObserver<String>, ListObserver<String> {
		final String name;
		boolean oneShot, mainThread;
		/**
		 * Set once any callback runs off the main Looper while mainThread is set, and never
		 * cleared, so one check at the end covers every earlier callback.
		 */
		boolean wrongThread;

		Rec(String name) {
			this.name = name;
		}

		public boolean isOneShot() {
			return oneShot;
		}

		public boolean isMainThreadRequired() {
			return mainThread;
		}

		void record(String what) {
			wrongThread |= mainThread && Looper.myLooper() != Looper.getMainLooper();
			log.add(name + what);
		}

		public void onValueBound(Bindable<String> b) {
			record(" bound " + b.getValue());
		}

		public void onValueChanged(Bindable<String> b, String value) {
			record(" changed " + value);
		}

		public void onListItemBound(ListBinding<String> list, BindableList<String> e) {
			// The list line uses the first item of the event, so every event must carry at least
			// one item. For example, adding "x" to an empty list logs "r list <ADD>@0x1 x of 1".
			record(" list " + e.getAction() + "@" + e.getFromPosition() + "x" + e.getItemCount() + " "
					+ e.getItems().get(0).getValue() + " of " + list.size());
		}

		public void onListBound(ListBinding<String> list) {
			record(" listBound " + list.size());
		}
	}

	/**
	 * Starts r on a new thread and joins it, so the caller goes on only after r has returned,
	 * while anything r posted to the main Looper is still waiting.
	 */
	private void runOnWorker(Runnable r) throws InterruptedException {
		Thread t = new Thread(r);
		t.start();
		t.join();
	}

	@Test
	public void bindableJob() {
		Bindable<String> b = new Bindable<String>("a");
		Rec r = new Rec("r");
		b.bind(r);
		// setValue returns whether the value changed, so the second "b" tells no observer. refresh
		// then sends the current value anyway, which gives the second "r changed b".
		assertTrue(b.setValue("b"));
		assertFalse(b.setValue("b"));
		b.refresh();
		assertEquals(Arrays.asList("r bound a", "r changed b", "r changed b"), log);
	}

	@Test
	public void bindableRules() throws Exception {
		final Bindable<String> b = new Bindable<String>("a");
		final Rec main = new Rec("main");
		main.mainThread = true;
		Rec one = new Rec("one");
		one.oneShot = true;
		Rec other = new Rec("other");
		runOnWorker(new Runnable() {
			public void run() {
				// main needs the main thread, so binding it from a worker posts its bound callback
				// instead of running it; the log stays empty until the main Looper is idled.
				b.bind(main);
			}
		});
		assertTrue(log.isEmpty());
		ShadowLooper.idleMainLooper();
		b.bind(one);
		b.bind(other);
		runOnWorker(new Runnable() {
			public void run() {
				b.setValue("w");
			}
		});
		// The one-shot observer gets only its bound call and is gone before the change. other has
		// no thread rule and is told at once on the worker. main's change waits in the main queue
		// and lands at index 4 only after idling.
		assertEquals(Arrays.asList("main bound a", "one bound a", "other bound a", "other changed w"), log);
		ShadowLooper.idleMainLooper();
		assertEquals("main changed w", log.get(4));
		assertFalse(main.wrongThread);

		b.detach(other);
		// This time the value is set on the test thread, which is the main Looper's thread under
		// Robolectric, so main is told at once and index 5 is filled without idling.
		b.setValue("x");
		assertEquals("main changed x", log.get(5));
		// After release no observer is told, so "y" leaves the log at six entries.
		b.release();
		b.setValue("y");
		assertEquals(6, log.size());

		// Each pass makes exactly one call, and each call is expected to throw IllegalAccessError;
		// the index in the fail message shows which call did not throw.
		for (int i = 0; i < 4; i++) {
			try {
				if (i == 0) b.addObserver(other);
				if (i == 1) b.removeObserver(other);
				if (i == 2) b.onBind(other);
				if (i == 3) b.onUnbind(other);
				fail("call " + i + " must throw");
			} catch (IllegalAccessError expected) {
			}
		}
	}

	@Test
	public void batchJob() {
		final Bindable<String> a = new Bindable<String>("a0");
		final Bindable<String> b = new Bindable<String>("b0");
		a.bind(new Rec("a") {
			@Override
			public void onValueChanged(Bindable<String> x, String value) {
				// This observer reads b while a's change is being reported, so "sees b1" shows
				// that commit stores every value in the batch before it notifies any observer.
				record(" changed " + value + " sees " + b.getValue());
			}
		});
		b.bind(new Rec("b"));
		log.clear();
		Bindable.bindWith(a, "a1").add(b, "b1").commit();
		assertEquals(Arrays.asList("a changed a1 sees b1", "b changed b1"), log);
	}

	@Test
	public void batchRules() {
		Bindable<String> a = new Bindable<String>("a0"), b = new Bindable<String>("b0");
		Bindable<String> c = new Bindable<String>("c0");
		a.bind(new Rec("a") {
			@Override
			public void onValueChanged(Bindable<String> x, String value) {
				super.onValueChanged(x, value);
				// a's observer throws, yet c is still told, so a failing observer does not stop
				// the rest of the batch. b is skipped because "b0" equals its current value.
				throw new RuntimeException("observer fails");
			}
		});
		b.bind(new Rec("b"));
		c.bind(new Rec("c"));
		log.clear();

		Map<Bindable<?>, Object> map = new LinkedHashMap<Bindable<?>, Object>();
		map.put(a, "a1");
		map.put(b, "b0");
		map.put(c, "c1");
		// LinkedHashMap keeps insertion order, and the batch is expected to notify in that order:
		// a, then c.
		Bindable.bindMap(map);
		assertEquals(Arrays.asList("a changed a1", "c changed c1"), log);

		log.clear();
		// bindArrays pairs the two arrays by index and notifies in array order, c before b.
		Bindable.bindArrays(new Object[] { c, b }, new Object[] { "c2", "b2" });
		assertEquals(Arrays.asList("c changed c2", "b changed b2"), log);

		log.clear();
		// markLast sends a to the end of the order. addFirst is expected to move c, the entry
		// added just before it, to the front, which gives c, b, a.
		Bindable.bindWith(a, "a3").markLast().add(b, "b3").add(c, "c3").addFirst().commit();
		assertEquals(Arrays.asList("c changed c3", "b changed b3", "a changed a3"), log);

		try {
			// Adding the same Bindable twice and calling markLast twice are both expected to throw
			// IllegalAccessError at the call itself, before any commit.
			Bindable.bindWith(a, "1").add(a, "2");
			fail("same bindable twice");
		} catch (IllegalAccessError expected) {
		}
		try {
			Bindable.bindWith(a, "1").markLast().add(b, "2").markLast();
			fail("markLast twice");
		} catch (IllegalAccessError expected) {
		}
	}

	@Test
	public void stateBindableJob() {
		StateBindable<String> s = new StateBindable<String>("old");
		s.bind(new Rec("s"));
		assertTrue(s.setValue("new"));
		// setValue returns true and observers are told "new", but getValue is still expected to
		// return "old".
		assertEquals("old", s.getValue());
		assertEquals(Arrays.asList("s bound old", "s changed new"), log);
	}

	@Test
	public void listBindingJob() {
		ListBinding<String> list = new ListBinding<String>(new ArrayList<Bindable<String>>());
		Rec r = new Rec("r");
		Rec once = new Rec("once");
		once.oneShot = true;
		// Binding to the list sends onListBound with the current size, 0, to each observer. once
		// is one-shot and hears nothing after that.
		list.bind(r);
		list.bind(once);
		list.add(new Bindable<String>("x"));
		list.add(new Bindable<String>("y"));
		// set logs a CHANGE at position 0 carrying the new item. remove(1) logs a REMOVE carrying
		// the removed item y together with the size after removal, 1.
		list.set(0, new Bindable<String>("z"));
		list.remove(1);
		list.unbind(r);
		// r was unbound before this add, so the log ends at the remove.
		list.add(new Bindable<String>("gone"));
		assertEquals(Arrays.asList("r listBound 0", "once listBound 0",
				"r list " + ListEvent.ACTION_ADD + "@0x1 x of 1",
				"r list " + ListEvent.ACTION_ADD + "@1x1 y of 2",
				"r list " + ListEvent.ACTION_CHANGE + "@0x1 z of 2",
				"r list " + ListEvent.ACTION_REMOVE + "@1x1 y of 1"), log);
		// bindSingle and unbindSingle are expected to throw IllegalAccessError when called from
		// here.
		try {
			list.bindSingle(r);
			fail();
		} catch (IllegalAccessError expected) {
		}
		try {
			list.unbindSingle(r);
			fail();
		} catch (IllegalAccessError expected) {
		}
	}

	static class Ping extends Event {
	}

	/**
	 * ViewModel subclass with a static, a final and a plain Bindable field, used to show which
	 * fields dispose releases. onEvent and onMessage are the handlers that postEvent and
	 * publishMessage are expected to reach.
	 */
	static class Model extends ViewModel {
		static Bindable<String> shared = new Bindable<String>("s");
		final Bindable<String> kept = new Bindable<String>("k");
		Bindable<String> name = new Bindable<String>("n");
		Object got;

		public void onEvent(Ping ping) {
			got = ping;
		}

		public void onMessage(int action, Bundle data) {
			got = action + ":" + data.getString("k");
		}
	}

	@Test
	public void viewModelJob() {
		Model m = new Model();
		Ping ping = new Ping();
		// postEvent returns true when the model has an onEvent for the event's class; a plain
		// Event has no matching handler, so it returns false.
		assertTrue(m.postEvent(ping));
		assertSame(ping, m.got);
		assertFalse(m.postEvent(new Event()));
		Bundle data = new Bundle();
		data.putString("k", "v");
		assertTrue(m.publishMessage(7, data));
		assertEquals("7:v", m.got);

		Model.shared.bind(new Rec("shared"));
		m.kept.bind(new Rec("kept"));
		m.name.bind(new Rec("name"));
		log.clear();
		// A second dispose is expected not to throw. Afterwards the static and the final Bindables
		// keep their observers, while the plain field name is released. Both post calls then throw
		// IllegalStateException.
		m.dispose();
		m.dispose();
		assertTrue(m.isDisposed());
		Model.shared.setValue("s2");
		m.kept.setValue("k2");
		m.name.setValue("n2");
		assertEquals(Arrays.asList("shared changed s2", "kept changed k2"), log);
		try {
			m.postEvent(ping);
			fail();
		} catch (IllegalStateException expected) {
		}
		try {
			m.publishMessage(1, data);
			fail();
		} catch (IllegalStateException expected) {
		}
	}

	/**
	 * Adds one plain field in a subclass, so dispose must also walk the superclass fields: name,
	 * declared in Model, is expected to be released along with coins.
	 */
	static class ShopModel extends Model {
		Bindable<String> coins = new Bindable<String>("c");
	}

	@Test
	public void disposeReleasesBaseClassFields() {
		ShopModel m = new ShopModel();
		m.kept.bind(new Rec("kept"));
		m.name.bind(new Rec("name"));
		m.coins.bind(new Rec("coins"));
		log.clear();
		m.dispose();
		m.kept.setValue("k2");
		m.name.setValue("n2");
		m.coins.setValue("c2");
		assertEquals(Arrays.asList("kept changed k2"), log);
	}
}
