/*
 * Keeps one process-wide executor that passes main-thread posts, main-thread checks and disk I/O
 * work to a delegate, which the private constructor sets to a DefaultTaskExecutor. getInstance
 * creates it lazily, and the static executor wrappers look it up on every execute call.
 */
package app.taskexecutor;

import androidx.arch.core.executor.DefaultTaskExecutor;

import java.util.concurrent.Executor;

/**
 * Singleton that forwards every task to its current delegate executor.
 */
public class TaskExecutor extends androidx.arch.core.executor.TaskExecutor {
    private static final Executor diskIoExecutor = new Executor() {
        @Override
        public void execute(Runnable r) {
            getInstance().executeOnDiskIO(r);
        }
    };

    /**
     * This wrapper calls getInstance on each execute, so posting through it also creates the
     * singleton if nothing has done so yet.
     */
    private static final Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable r) {
            getInstance().postToMainThread(r);
        }
    };
    /**
     * volatile makes the unsynchronized first read in getInstance see a fully constructed object.
     */
    private static volatile TaskExecutor instance;
    private androidx.arch.core.executor.TaskExecutor defaultTaskExecutor;
    /**
     * Every overridden method forwards here; the constructor points it at the same object as
     * defaultTaskExecutor.
     */
    private androidx.arch.core.executor.TaskExecutor taskExecutor;

    private TaskExecutor() {
        defaultTaskExecutor = new DefaultTaskExecutor();
        taskExecutor = defaultTaskExecutor;
    }

    public static TaskExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (TaskExecutor.class) {
            if (instance == null) {
                instance = new TaskExecutor();
            }
        }
        return instance;
    }

    public static Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        taskExecutor.postToMainThread(runnable);
    }

    @Override
    public boolean isMainThread() {
        return taskExecutor.isMainThread();
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        taskExecutor.executeOnDiskIO(runnable);
    }
}
