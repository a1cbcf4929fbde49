package cn.uc.gamesdk.lib.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * process serial task executor
 * 
 * 
 */
public class TaskExecutor {
    /**
     * One worker thread, so tasks run one at a time in submission order.
     */
    private static ExecutorService executor;

    static {
        init();
    }

    /**
     * submit serial task
     * 
     * @param task : mission object
     * @return : 任务本身
     */
    public static synchronized Task submitTask(final Task task) {
        // When the executor is shut down the task is silently not run and its future stays null.
        // Callers can detect this with hasFuture().
        if (isActive()) {
            task.future = executor.submit(new Runnable() {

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
    public static synchronized void init() {
        // Makes the executor usable again after shutdown(). It does nothing while the current
        // executor is still active.
        if (!isActive()) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * submit serial task
     * 
     * @param runnable : mission
     */
    public static synchronized void execute(Runnable runnable) {
        if (isActive()) {
            executor.execute(runnable);
        }
    }

    /**
     * submit serial task
     * 
     * @param runnable : mission
     * @return
     */
    public static synchronized Future<?> submit(Runnable runnable) {
        // Returns null instead of throwing when the executor is shut down.
        return isActive() ? executor.submit(runnable) : null;
    }

    /**
     * invoke it before Executor quit, Task can't be processed after this method
     * execute
     * */
    public static synchronized void shutdown() {
        if (executor != null) {
            if (!executor.isShutdown()) {
                // shutdown() does not wait. Tasks already queued still run, but nothing new is
                // accepted.
                executor.shutdown();
            }
            // After this, isActive() is false until init() is called again.
            executor = null;
        }
    }

    private static boolean isActive() {
        return (executor != null && !executor.isShutdown());
    }
}
