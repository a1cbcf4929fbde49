/*
 * Tests the serial TaskExecutor and TaskThreadPool with tasks that log a start line and an end
 * line into a synchronized list, optionally blocking on a latch in between. The serial tests wait
 * by submitting an empty Runnable and getting its future. Because the executor runs one task at a
 * time in order, that future returns only after every earlier task is done. TaskExecutor is
 * static, so executorShutdownAndInit calls init in finally to leave it usable for the other tests.
 */
package cn.uc.gamesdk.lib.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TaskTest {
	final List<String> ran = Collections.synchronizedList(new ArrayList<String>());

	Task task(final String name, final CountDownLatch gate) {
		return new Task() {
			@Override
			public void run() {
				ran.add(name + " start");
				try {
					// The 5-second limit keeps a test from hanging if the latch is never counted
					// down; on timeout the task simply ends.
					if (gate != null) gate.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
				ran.add(name + " end");
			}
		};
	}

	@Test
	public void serialExecutorJob() throws Exception {
		CountDownLatch gate = new CountDownLatch(1);
		Task first = TaskExecutor.submitTask(task("a", gate));
		Task second = TaskExecutor.submitTask(task("b", null));
		Task cancelled = TaskExecutor.submitTask(task("c", null));
		assertTrue(first.hasFuture() && cancelled.hasFuture());
		// c is cancelled while a still holds the single worker, so c never starts. b is not
		// cancelled and runs after a.
		cancelled.cancel();
		gate.countDown();
		TaskExecutor.submit(new Runnable() {
			public void run() {
			}
		}).get(5, TimeUnit.SECONDS);
		assertTrue(second.isDone());
		assertTrue(cancelled.isCancelled());
		assertEquals(Arrays.asList("a start", "a end", "b start", "b end"), ran);
	}

	@Test
	public void executorShutdownAndInit() throws Exception {
		TaskExecutor.shutdown();
		try {
			// After shutdown, submitTask hands back a task with no future, and submit returns null
			// instead of throwing.
			assertFalse(TaskExecutor.submitTask(task("x", null)).hasFuture());
			assertNull(TaskExecutor.submit(new Runnable() {
				public void run() {
				}
			}));
		} finally {
			TaskExecutor.init();
		}
		Task again = TaskExecutor.submitTask(task("y", null));
		assertTrue(again.hasFuture());
		TaskExecutor.submit(new Runnable() {
			public void run() {
			}
		}).get(5, TimeUnit.SECONDS);
		assertEquals(Arrays.asList("y start", "y end"), ran);
	}

	@Test
	public void threadPoolRunsTwoAtOnce() throws Exception {
		// The barrier opens only when two threads wait on it at the same time. done reaches zero
		// only if the pool runs both tasks at once; otherwise each await times out and nothing is
		// counted.
		final CyclicBarrier both = new CyclicBarrier(2);
		final CountDownLatch done = new CountDownLatch(2);
		for (int i = 0; i < 2; i++) {
			TaskThreadPool.submitTask(new Task() {
				@Override
				public void run() {
					try {
						both.await(5, TimeUnit.SECONDS);
						done.countDown();
					} catch (Exception e) {
						// the other task never ran at the same time
					}
				}
			});
		}
		assertTrue(done.await(10, TimeUnit.SECONDS));
	}
}
