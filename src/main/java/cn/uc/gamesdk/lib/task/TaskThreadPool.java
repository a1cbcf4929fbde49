package cn.uc.gamesdk.lib.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * submit multi threading task
 * 
 * 
 */
public class TaskThreadPool {
	private static ExecutorService pool;

	/**
	 * basic thread number
	 */
	private static final int CORE_POOL_SIZE = 2;

	/**
	 * max thread number
	 */
	private static final int MAX_POOL_SIZE = 5;

	/**
	 * keep alive time of idle thread
	 */
	private static final long KEEP_ALIVE_SECONDS = 60;

	static {
		init();
	}

	/**
	 * concurrent task, 可以cancel
	 * 
	 * @param task
	 * @return 任务本身
	 */
	public static Task submitTask(final Task task) {
		// When the pool is shut down the task is not run and task.future stays null.
		if (isActive()) {
			task.future = pool.submit(new Runnable() {

				@Override
				public void run() {
					task.run();
				}
			});
		}
		return task;
	}

	/**
	 * invoke it before Executor be used
	 */
	public static void init() {
		if (!isActive()) {
			// With the unbounded queue, work beyond two busy threads waits in the queue. Extra
			// threads up to MAX_POOL_SIZE are only started when the queue refuses a task, which
			// this queue never does.
			ThreadPoolExecutor poolExecutor = new ThreadPoolExecutor(
					CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS,
					TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
			// Core threads also exit after 60 idle seconds, so an idle pool keeps no threads
			// alive.
			poolExecutor.allowCoreThreadTimeOut(true);
			pool = poolExecutor;
		}
	}

	/**
	 * concurrent task, can't be cancel
	 * 
	 * @param runnable
	 */
	public static void execute(Runnable runnable) {
		if (isActive()) {
			pool.execute(runnable);
		}
	}

	/**
	 * concurrent task,can't be cancel
	 * 
	 * @param runnable
	 * @return
	 */
	public static Future<?> submit(Runnable runnable) {
		// Returns null instead of throwing once the pool is shut down.
		return isActive() ? pool.submit(runnable) : null;
	}

	/**
	 * invoke it before Executor quit, Task can't be processed after this method
	 * execute
	 * */
	public static void shutdown() {
		if (pool != null) {
			if (!pool.isShutdown()) {
				// Tasks already queued still run. shutdown() returns without waiting for them.
				pool.shutdown();
			}
			pool = null;
		}
	}

	private static boolean isActive() {
		return (pool != null && !pool.isShutdown());
	}
}
