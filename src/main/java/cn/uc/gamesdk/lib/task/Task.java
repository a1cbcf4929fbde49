/*
 * Work handed to an executor, which stores the returned Future in future; until then, hasFuture,
 * isCancelled and isDone return false and cancel does nothing.
 */
package cn.uc.gamesdk.lib.task;

import java.util.concurrent.Future;

/**
 * 可提交到执行器并可取消的任务
 * 
 */
public abstract class Task {
    Future<?> future;

    /**
     * 任务内容，由执行器在后台线程中调用
     */
    public abstract void run();

    /**
     * 告知任务是否提交
     * 
     * @return
     */
    public boolean hasFuture() {
        return future != null;
    }

    /**
     * abort mission
     */
    public void cancel() {
        if (future != null && !future.isCancelled() && !future.isDone()) {
            // Passing false means a task that is already running is not interrupted.
            future.cancel(false);
        }
    }

    public boolean isCancelled() {
        return future == null ? false : future.isCancelled();
    }

    public boolean isDone() {
        return future == null ? false : future.isDone();
    }

}
